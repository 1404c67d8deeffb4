/*
 * Plain holder for a card's type byte, a declared UID length and the UID bytes, read and written
 * only through its accessors.
 */
package com.pelvivia.sldemo.bean;

/**
 * 寻卡之后的设备信息
 */
public class FindCardDeviceInfo {
    private byte cardType;
    private byte lengthOfCardUid;
    /**
     * Starts as an empty array rather than null. The separate length byte is not kept in step with
     * this array's size.
     */
    private byte[] cardUid = new byte[0];

    public byte getCardType() {
        return cardType;
    }

    public void setCardType(byte cardType) {
        this.cardType = cardType;
    }

    public byte getLengthOfCardUid() {
        return lengthOfCardUid;
    }

    public void setLengthOfCardUid(byte lengthOfCardUid) {
        this.lengthOfCardUid = lengthOfCardUid;
    }

    public byte[] getCardUid() {
        return cardUid;
    }

    public void setCardUid(byte[] cardUid) {
        this.cardUid = cardUid;
    }
}
