/*
 * Holds an external user id, a merchant id and a card id. Each setter stores its value and returns
 * this for chaining, and nothing is checked.
 */
package com.selratro.virtualcard.http.request;

public class ScanMerPaymentRequest {
    private String extUserId;
    private String merId;
    private String cardId;

    public String getExtUserId() {
        return extUserId;
    }

    public ScanMerPaymentRequest setExtUserId(String extUserId) {
        this.extUserId = extUserId;
        return this;
    }

    public String getMerId() {
        return merId;
    }

    public ScanMerPaymentRequest setMerId(String merId) {
        this.merId = merId;
        return this;
    }

    public String getCardId() {
        return cardId;
    }

    public ScanMerPaymentRequest setCardId(String cardId) {
        this.cardId = cardId;
        return this;
    }
}
