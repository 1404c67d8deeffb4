/*
 * Request bean that names a current card feed id, card name and user id alongside a new card feed
 * id, card name and user id for one feed. The three new values have setters but no getters, so
 * this class never reads them back once set.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

public class TNPExchangeGroupOwnerInput implements Serializable {
    /**
     * feedId is the one value shared by both sides; the other six fields come in current and new
     * pairs.
     */
    private String feedId;
    private String cardFeedId;
    private String cardName;
    private String userId;
    private String newCardFeedId;
    private String newCardName;
    private String newUserId;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getCardFeedId() {
        return cardFeedId;
    }

    public void setCardFeedId(String cardFeedId) {
        this.cardFeedId = cardFeedId;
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

    public void setNewCardFeedId(String newCardFeedId) {
        this.newCardFeedId = newCardFeedId;
    }

    public void setNewCardName(String newCardName) {
        this.newCardName = newCardName;
    }

    public void setNewUserId(String newUserId) {
        this.newUserId = newUserId;
    }
}
