/*
 * Request body with one setter, naming the card whose settings are asked for.
 */
package com.syvero.trends.bean;

/**
 * Request of a card's trends settings.
 */
public class GetTrendsStatusInput {

    private String feedId;

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }
}
