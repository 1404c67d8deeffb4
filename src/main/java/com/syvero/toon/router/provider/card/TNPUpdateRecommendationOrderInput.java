/*
 * Input pairing one feed id with a single string of several feed ids for a recommendation-order
 * update; both are kept as given, with no parsing or checks.
 */
package com.syvero.toon.router.provider.card;

public class TNPUpdateRecommendationOrderInput {

    private String feedId;

    private String feedIds;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getFeedIds() {
        return feedIds;
    }

    public void setFeedIds(String feedIds) {
        this.feedIds = feedIds;
    }
}
