/*
 * Request that names a card by feedId and gives the status to set for not recommending it to
 * circles. Both fields are strings.
 */
package com.syvero.trends.bean;

public class HideCardRecommendInput {

    /**
     * 名片feedId
     */
    private String feedId;

    /**
     * 卡片不推荐到圈子的状态
     */
    private String cardNotRecommendStatus;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getCardNotRecommendStatus() {
        return cardNotRecommendStatus;
    }

    public void setCardNotRecommendStatus(String cardNotRecommendStatus) {
        this.cardNotRecommendStatus = cardNotRecommendStatus;
    }

    @Override
    public String toString() {
        // Prints both fields in quotes, so a null field shows as 'null'.
        return "HideCardRecommendInput{" +
                "feedId='" + feedId + '\'' +
                ", cardNotRecommendStatus='" + cardNotRecommendStatus + '\'' +
                '}';
    }
}
