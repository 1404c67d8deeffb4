/*
 * Write-only request holding a single feed id String.
 */
package com.syvero.toon.router.provider.group;

import java.io.Serializable;

public class TNPRemoveGroupInput implements Serializable {

    private String feedId;

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }
}
