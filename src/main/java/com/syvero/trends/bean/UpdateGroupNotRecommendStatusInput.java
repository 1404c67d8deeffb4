package com.syvero.trends.bean;

/**
 * Request to set whether the card's group posts are recommended.
 */
public class UpdateGroupNotRecommendStatusInput {

    private String feedId;
    private String groupNotRecommendStatus;

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public void setGroupNotRecommendStatus(String groupNotRecommendStatus) {
        this.groupNotRecommendStatus = groupNotRecommendStatus;
    }
}
