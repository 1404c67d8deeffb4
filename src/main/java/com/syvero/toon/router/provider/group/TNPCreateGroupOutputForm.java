/*
 * Read-only group result holding one feed id, which no setter fills.
 */
package com.syvero.toon.router.provider.group;

import java.io.Serializable;

public class TNPCreateGroupOutputForm implements Serializable {

    private String feedId;

    public String getFeedId() {
        return feedId;
    }
}
