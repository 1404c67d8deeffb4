/*
 * Holds a feedId, three status values and an update time, all as Strings. This class does no
 * parsing or validation of any of them.
 */
package com.syvero.interact.trends.bean;

public class GetTrendsStatusBean {

    /**
     * A property with the same name appears in HideCardRecommendInput, and both classes hold it as
     * an unchecked String.
     */
    private String cardNotRecommendStatus;
    private String feedId;
    private String groupNotRecommendStatus;
    private String notAllowStatus;
    /**
     * updateTime is a String here, unlike the Long lastUpdateTime in CirclePrompting.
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
