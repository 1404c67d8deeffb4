/*
 * Read-only update result holding a version String, null unless filled.
 */
package com.syvero.toon.router.provider.group;

import java.io.Serializable;

public class TNPUpdateGroupResult implements Serializable {

    private String version;

    public String getVersion() {
        return version;
    }
}
