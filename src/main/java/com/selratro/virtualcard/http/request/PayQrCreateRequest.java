/*
 * Holds a user id, a card id and a card info string. Each setter returns this so the three can be
 * set in one chain, and nothing is validated.
 */
package com.selratro.virtualcard.http.request;

public class PayQrCreateRequest {

    private String extUserId;
    private String cardId;
    private String cardInfo;

    public String getExtUserId() {
        return extUserId;
    }

    public PayQrCreateRequest setExtUserId(String extUserId) {
        this.extUserId = extUserId;
        return this;
    }

    public String getCardId() {
        return cardId;
    }

    public PayQrCreateRequest setCardId(String cardId) {
        this.cardId = cardId;
        return this;
    }

    public String getCardInfo() {
        return cardInfo;
    }

    public PayQrCreateRequest setCardInfo(String cardInfo) {
        this.cardInfo = cardInfo;
        return this;
    }
}
