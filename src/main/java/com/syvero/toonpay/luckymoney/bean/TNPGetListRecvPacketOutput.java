/*
 * Serializable record for one received entry: the amount, the sender's feed id, title, URL and
 * user id, the receive time and type, the packet id and a user feed id. All nine fields are
 * Strings with plain accessors and no checks.
 */
package com.syvero.toonpay.luckymoney.bean;

import java.io.Serializable;

public class TNPGetListRecvPacketOutput implements Serializable {
    private String amount;//金额
    private String fromFeedId;
    private String fromFeedTitle;
    private String fromFeedUrl;
    private String fromUserId;
    private String recvTime;//领取时间
    private String recvType;
    private String redPacketId;//红包Id
    private String userFeedId;

    /**
     * amount stays as text, so any sum or comparison needs parsing first, and a null amount comes
     * back as null.
     */
    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getFromFeedId() {
        return fromFeedId;
    }

    public void setFromFeedId(String fromFeedId) {
        this.fromFeedId = fromFeedId;
    }

    public String getFromFeedTitle() {
        return fromFeedTitle;
    }

    public void setFromFeedTitle(String fromFeedTitle) {
        this.fromFeedTitle = fromFeedTitle;
    }

    public String getFromFeedUrl() {
        return fromFeedUrl;
    }

    public void setFromFeedUrl(String fromFeedUrl) {
        this.fromFeedUrl = fromFeedUrl;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    /**
     * recvTime is also text, and nothing here parses or formats it, so whoever displays it must
     * convert it.
     */
    public String getRecvTime() {
        return recvTime;
    }

    public void setRecvTime(String recvTime) {
        this.recvTime = recvTime;
    }

    public String getRecvType() {
        return recvType;
    }

    public void setRecvType(String recvType) {
        this.recvType = recvType;
    }

    public String getRedPacketId() {
        return redPacketId;
    }

    public void setRedPacketId(String redPacketId) {
        this.redPacketId = redPacketId;
    }

    public String getUserFeedId() {
        return userFeedId;
    }

    public void setUserFeedId(String userFeedId) {
        this.userFeedId = userFeedId;
    }
}
