/*
 * Request for creating a red packet, with every value, including count and amount, held as a
 * string. LuckyMoneySendGroupRedPacketActivity fills the sender, receiver, packet type, count,
 * wish and receiver type. It then passes the object, together with the password and amount, to its
 * presenter. Password and sign are the only fields that can also be read back.
 */
package com.syvero.toonpay.luckymoney.bean;

import java.io.Serializable;

public class TNPCreateRedPacketInput implements Serializable {
    private String count;
    private String fromFeedTitle;
    private String password;
    private String recvName;
    private String recvType;
    private String redPacketId;
    private String remark;
    private String sign;

    public void setCount(String count) {
        this.count = count;
    }

    public void setFromFeedTitle(String fromFeedTitle) {
        this.fromFeedTitle = fromFeedTitle;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRecvName(String recvName) {
        this.recvName = recvName;
    }

    public void setRecvType(String recvType) {
        this.recvType = recvType;
    }

    public void setRedPacketId(String redPacketId) {
        this.redPacketId = redPacketId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
    /**
     * For a group packet, recvFeedId holds the group's chat id, taken from
     * TNPRedPacketParam.getToId.
     */
    private String fromFeedId;
    private String packetType;
    private String recvFeedId;
    private String recvId;

    public void setFromFeedId(String fromFeedId) {
        this.fromFeedId = fromFeedId;
    }

    public void setPacketType(String packetType) {
        this.packetType = packetType;
    }

    public void setRecvFeedId(String recvFeedId) {
        this.recvFeedId = recvFeedId;
    }

    public void setRecvId(String recvId) {
        this.recvId = recvId;
    }
    /**
     * The sending screen does not set this itself; it hands the amount to its presenter
     * separately.
     */
    private String amount;

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
