/*
 * Serializable parameter object collecting sender and operator feed ids and titles, the packet id,
 * a remark, the receive type, the sender icon URL, the sender user id, the packet status, the
 * receive number, a subtitle and one boolean flag. fromUserId, packetStatus and recvNumber have
 * the same names as the fields of TNPGetRecvNumberOutput. Every value except the flag is a String
 * stored without checks.
 */
package com.syvero.toonpay.luckymoney.bean;

import java.io.Serializable;

public class TNPLuckyMoneyInput implements Serializable {
    private String fromFeedId;
    private String operatorFeedId;
    private String redPacketId;
    private String remark;
    private String recvType;
    private String fromIconUrl;
    private String fromTitle;
    private String operatorTitle;
    private String fromUserId;
    private String packetStatus;
    private String recvNumber;
    private String subTitlt;

    /**
     * The flag is a primitive boolean, so it is false on a new instance and never null; with the
     * isLookLucky/setLookLucky pair, accessor-based tools name the property lookLucky, while the
     * field is isLookLucky.
     */
    public boolean isLookLucky() {
        return isLookLucky;
    }

    public void setLookLucky(boolean lookLucky) {
        isLookLucky = lookLucky;
    }

    private boolean isLookLucky;

    public String getFromFeedId() {
        return fromFeedId;
    }

    public void setFromFeedId(String fromFeedId) {
        this.fromFeedId = fromFeedId;
    }

    public String getOperatorFeedId() {
        return operatorFeedId;
    }

    public void setOperatorFeedId(String operatorFeedId) {
        this.operatorFeedId = operatorFeedId;
    }

    public String getRedPacketId() {
        return redPacketId;
    }

    public void setRedPacketId(String redPacketId) {
        this.redPacketId = redPacketId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRecvType() {
        return recvType;
    }

    public void setRecvType(String recvType) {
        this.recvType = recvType;
    }

    public String getFromIconUrl() {
        return fromIconUrl;
    }

    public void setFromIconUrl(String fromIconUrl) {
        this.fromIconUrl = fromIconUrl;
    }

    public String getFromTitle() {
        return fromTitle;
    }

    public void setFromTitle(String fromTitle) {
        this.fromTitle = fromTitle;
    }

    public String getOperatorTitle() {
        return operatorTitle;
    }

    public void setOperatorTitle(String operatorTitle) {
        this.operatorTitle = operatorTitle;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getPacketStatus() {
        return packetStatus;
    }

    public void setPacketStatus(String packetStatus) {
        this.packetStatus = packetStatus;
    }

    public String getRecvNumber() {
        return recvNumber;
    }

    public void setRecvNumber(String recvNumber) {
        this.recvNumber = recvNumber;
    }

    /**
     * subTitlt is spelled this way in the field and in both accessors, so any name-based mapping
     * must use that exact key.
     */
    public String getSubTitlt() {
        return subTitlt;
    }

    public void setSubTitlt(String subTitlt) {
        this.subTitlt = subTitlt;
    }
}
