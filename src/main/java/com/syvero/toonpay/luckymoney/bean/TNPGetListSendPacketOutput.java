/*
 * One sent red packet in a list: id, amount, status, sent and received counts, receiver type and
 * send time, all strings from the response. Feed title and feed url are the only settable fields,
 * so the sender's display can be filled in after loading.
 */
package com.syvero.toonpay.luckymoney.bean;

import java.io.Serializable;

public class TNPGetListSendPacketOutput implements Serializable {
    private String feedTitle;
    private String feedUrl;
    private String amount;
    private String feedId;
    private String packetStatus;
    /**
     * Both counts are strings; compare them only after parsing, since as text "10" sorts before
     * "9".
     */
    private String recvCount;
    private String recvType;
    private String redPacketId;
    private String sendCount;
    private String sendTime;

    public String getAmount() {
        return amount;
    }

    public String getFeedId() {
        return feedId;
    }

    public String getFeedTitle() {
        return feedTitle;
    }

    public void setFeedTitle(String feedTitle) {
        this.feedTitle = feedTitle;
    }

    public String getFeedUrl() {
        return feedUrl;
    }

    public void setFeedUrl(String feedUrl) {
        this.feedUrl = feedUrl;
    }

    public String getPacketStatus() {
        return packetStatus;
    }

    public String getRecvCount() {
        return recvCount;
    }

    public String getRecvType() {
        return recvType;
    }

    public String getRedPacketId() {
        return redPacketId;
    }

    public String getSendCount() {
        return sendCount;
    }

    public String getSendTime() {
        return sendTime;
    }
}
