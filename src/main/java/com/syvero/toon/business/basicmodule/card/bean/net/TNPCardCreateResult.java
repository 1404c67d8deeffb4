/*
 * Result of creating a card: the new card's feed id and a version, both as strings and null until
 * set.
 */
package com.syvero.toon.business.basicmodule.card.bean.net;

public class TNPCardCreateResult {
    private String feedId;
    private String version;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
