/*
 * Holds five values for a feed, all as raw Strings with plain getters and setters; nothing is
 * parsed, compared or checked.
 */
package com.syvero.toon.business.bean;

public class TrendsStatus {

    /**
     * The status fields are kept as text, so callers must compare any codes they carry by string
     * value.
     */
    private String cardNotRecommendStatus;

    private String feedId;

    private String groupNotRecommendStatus;

    private String notAllowStatus;

    /**
     * Stored as a String, not a number or date type, so callers must parse it before ordering or
     * doing time arithmetic.
     */
    private String updateTime;

    public String getCardNotRecommendStatus() {
        return cardNotRecommendStatus;
    }

    public void setCardNotRecommendStatus(String cardNotRecommendStatus) {
        this.cardNotRecommendStatus = cardNotRecommendStatus;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getGroupNotRecommendStatus() {
        return groupNotRecommendStatus;
    }

    public void setGroupNotRecommendStatus(String groupNotRecommendStatus) {
        this.groupNotRecommendStatus = groupNotRecommendStatus;
    }

    public String getNotAllowStatus() {
        return notAllowStatus;
    }

    public void setNotAllowStatus(String notAllowStatus) {
        this.notAllowStatus = notAllowStatus;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
