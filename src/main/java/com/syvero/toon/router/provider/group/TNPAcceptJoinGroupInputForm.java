/*
 * Mutable bean holding five values for an accept-join request, read and written only through
 * paired getters and setters, with no checks or defaults beyond Java's own.
 */
package com.syvero.toon.router.provider.group;

public class TNPAcceptJoinGroupInputForm {
    private String cardFeedId;
    private String feedId;
    /**
     * cardUserId is a boxed Long, so it stays null until set, and unboxing it into a long while
     * null throws NullPointerException.
     */
    private Long cardUserId;
    private String cardName;
    private String isDel;

    public String getCardFeedId() {
        return cardFeedId;
    }

    public void setCardFeedId(String cardFeedId) {
        this.cardFeedId = cardFeedId;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public Long getCardUserId() {
        return cardUserId;
    }

    public void setCardUserId(Long cardUserId) {
        this.cardUserId = cardUserId;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getIsDel() {
        return isDel;
    }

    public void setIsDel(String isDel) {
        this.isDel = isDel;
    }
}
