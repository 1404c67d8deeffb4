/*
 * Two-string bean pairing feedId with recomFeedId for a recommend check; both start null and are
 * stored unchanged by their setters.
 */
package com.syvero.toon.router.provider.group;

public class TNPCheckGroupRecommendInputForm {
    private String feedId;
    private String recomFeedId;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getRecomFeedId() {
        return recomFeedId;
    }

    public void setRecomFeedId(String recomFeedId) {
        this.recomFeedId = recomFeedId;
    }
}
