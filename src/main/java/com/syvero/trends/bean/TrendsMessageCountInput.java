package com.syvero.trends.bean;

/**
 * Request of the count of a card's new trends notices.
 */
public class TrendsMessageCountInput {

    private String feedId;

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }
}
