/*
 * Request carrying a feedId and a card-not-recommend status, both strings, with a toString that
 * quotes each value.
 */
package com.syvero.interact.trends.bean;

public class UpdateCardNotRecomendStatusInput {

    private String feedId;

    /**
     * The status is a String rather than a boolean or number, so whatever text the caller sets is
     * carried unchanged.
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

    /**
     * A null field prints as the text null inside its quotes, for example feedId='null'.
     */
    @Override
    public String toString() {
        return "UpdateCardNotRecomendStatusInput{" +
                "feedId='" + feedId + '\'' +
                ", cardNotRecommendStatus='" + cardNotRecommendStatus + '\'' +
                '}';
    }
}
