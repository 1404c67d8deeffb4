/*
 * Read-only result holding a communicate status and a feed id. It has no setters, so both values
 * are filled only by reflection or deserialization.
 */
package com.syvero.toon.router.provider.company;

import java.io.Serializable;

public class TNPOrgGetCommunicateOutput implements Serializable {

    private String communicateStatus;
    private String feedId;

    public String getCommunicateStatus() {
        return communicateStatus;
    }

    public String getFeedId() {
        return feedId;
    }
}
