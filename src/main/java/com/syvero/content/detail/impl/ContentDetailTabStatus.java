/*
 * Lists the content detail tab states, each carrying a fixed integer code returned by getStatus.
 */
package com.syvero.content.detail.impl;

public enum ContentDetailTabStatus {
    DEFAULT(-1), COMMENT(0), LIKE(1);

    private int status;

    ContentDetailTabStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
