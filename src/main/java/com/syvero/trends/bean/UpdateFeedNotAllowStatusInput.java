package com.syvero.trends.bean;

/**
 * Request to set whether strangers may see the card's posts.
 */
public class UpdateFeedNotAllowStatusInput {

    private String feedId;
    private String notAllowStatus;

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public void setNotAllowStatus(String notAllowStatus) {
        this.notAllowStatus = notAllowStatus;
    }
}
