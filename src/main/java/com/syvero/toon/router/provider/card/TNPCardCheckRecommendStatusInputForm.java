package com.syvero.toon.router.provider.card;

import java.io.Serializable;

public class TNPCardCheckRecommendStatusInputForm implements Serializable {

    private String feedId;
    private String recommendFeedId;

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public void setRecommendFeedId(String recommendFeedId) {
        this.recommendFeedId = recommendFeedId;
    }
}
