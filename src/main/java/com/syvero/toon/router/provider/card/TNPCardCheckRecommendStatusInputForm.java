/*
 * A serializable request asking whether one feed has recommended another, given the feed id and
 * the recommended feed id, both readable and settable.
 */
package com.syvero.toon.router.provider.card;

import java.io.Serializable;

public class TNPCardCheckRecommendStatusInputForm implements Serializable {

    private String feedId;
    private String recommendFeedId;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getRecommendFeedId() {
        return recommendFeedId;
    }

    public void setRecommendFeedId(String recommendFeedId) {
        this.recommendFeedId = recommendFeedId;
    }
}
