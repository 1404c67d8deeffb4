/*
 * Holds one string, the version of the routing table, null until set.
 */
package com.syvero.network.common.bean;

/**
 * Input of the routing-table call: the version of the table the app holds.
 */
public class TNPVersionForm {
    private String version;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
