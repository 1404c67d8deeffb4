/*
 * Carries a feedId and a card-not-recommend status String, with a toString that prints both.
 */
package com.syvero.interact.trends.bean;

public class HideCardRecommendInput {

    private String feedId;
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
        // Each value is wrapped in single quotes, and an unset one prints as the text null, for
        // example HideCardRecommendInput{feedId='f1', cardNotRecommendStatus='null'}.
        return "HideCardRecommendInput{" +
                "feedId='" + feedId + '\'' +
                ", cardNotRecommendStatus='" + cardNotRecommendStatus + '\'' +
                '}';
    }
}
