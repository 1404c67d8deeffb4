/*
 * Result of a card update: the updated card's feed id and a version number that reads as 0, as a
 * primitive long, until set.
 */
package com.syvero.toon.router.provider.card;

public class TNPUpdateCardResult {
    private String feedId; //名片Feed Id
    private long version;  //版本号

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }
}
