/*
 * Request body with setters only. It takes the single card beFeedId off the list that belongs to
 * the card feedId.
 */
package com.syvero.trends.bean;

/**
 * Request to take one card (beFeedId) off the not-allowed or not-followed list of the card feedId.
 */
public class DeleteFeedNotALlowFollowInput {

    private String feedId;
    private String beFeedId;

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public void setBeFeedId(String beFeedId) {
        this.beFeedId = beFeedId;
    }
}
