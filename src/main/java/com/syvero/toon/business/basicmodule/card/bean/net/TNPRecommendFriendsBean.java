/*
 * Holds a single feed id for a recommended friend, null until set.
 */
package com.syvero.toon.business.basicmodule.card.bean.net;

public class TNPRecommendFriendsBean {
    private String feedId;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }
}
