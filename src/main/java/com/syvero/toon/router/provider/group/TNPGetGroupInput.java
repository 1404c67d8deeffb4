/*
 * Write-only group query by feed id. The version is a boxed Long, so it stays null when unset.
 */
package com.syvero.toon.router.provider.group;

import java.io.Serializable;

public class TNPGetGroupInput implements Serializable {

    private Long version;
    private String feedId;

    public void setVersion(Long version) {
        this.version = version;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }
}
