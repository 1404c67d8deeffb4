/*
 * Holds five strings for a refund: a card number, the earlier order number, a user id, a trade
 * time and card info. Each setter returns this for chaining, and none of the values is validated.
 */
package com.selratro.virtualcard.http.request;

public class RefundQrCodeRequest {
    private String cardNo;
    /**
     * The earlier order number is kept as a plain string. Nothing here checks that it refers to an
     * existing order.
     */
    private String oldExtOrderNo;
    private String extUserId;
    /**
     * A time kept as a String, so its format is whatever the caller supplies.
     */
    private String extTradeTime;
    private String cardInfo;

    public String getExtUserId() {
        return extUserId;
    }

    public RefundQrCodeRequest setExtUserId(String extUserId) {
        this.extUserId = extUserId;
        return this;
    }

    public String getCardNo() {
        return cardNo;
    }

    public RefundQrCodeRequest setCardNo(String cardNo) {
        this.cardNo = cardNo;
        return this;
    }

    public String getOldExtOrderNo() {
        return oldExtOrderNo;
    }

    public RefundQrCodeRequest setOldExtOrderNo(String oldExtOrderNo) {
        this.oldExtOrderNo = oldExtOrderNo;
        return this;
    }

    public String getExtTradeTime() {
        return extTradeTime;
    }

    public RefundQrCodeRequest setExtTradeTime(String extTradeTime) {
        this.extTradeTime = extTradeTime;
        return this;
    }

    public String getCardInfo() {
        return cardInfo;
    }

    public RefundQrCodeRequest setCardInfo(String cardInfo) {
        this.cardInfo = cardInfo;
        return this;
    }
}
