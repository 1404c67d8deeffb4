/*
 * Carries only the feed id of the card to delete, null until set.
 */
package com.syvero.toon.business.basicmodule.card.bean.net;

public class TNPDeleteCardInput {
    private String feedId;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }
}
