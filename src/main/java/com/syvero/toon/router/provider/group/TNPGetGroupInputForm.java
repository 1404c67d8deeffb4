/*
 * Query bean with six values for fetching a group; the fields are independent, and each getter
 * returns the value last given to its setter.
 */
package com.syvero.toon.router.provider.group;

public class TNPGetGroupInputForm {
    private String cardFeedId;
    private String feedId;
    /**
     * status and cardUserId are boxed (Integer, Long), so an unset value reads as null rather than
     * 0, which lets a caller tell "not given" apart from zero.
     */
    private Integer status;
    private Long cardUserId;
    private String cardName;
    /**
     * userId is a String here, while TNPGroupOutputForm holds userId as a long.
     */
    private String userId;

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

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
