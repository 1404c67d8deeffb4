/*
 * Request body with one setter, naming the card whose list is asked for.
 */
package com.syvero.trends.bean;

/**
 * Request of the not-allowed or not-followed list of the card feedId.
 */
public class GetFeedNotAllowFollowInput {

    private String feedId;

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }
}
