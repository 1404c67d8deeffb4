/*
 * Holds the feed and user ids a percent request is made for, both plain strings that are null
 * until set.
 */
package com.syvero.toon.business.basicmodule.card.bean.net;

public class TNPGetPercentInfoInput {
    private String feedId;
    private String userId;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
