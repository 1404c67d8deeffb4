/*
 * Serializable request naming a receiving feed by id and title, plus a recvNumber and a
 * redPacketId. All four are Strings kept as the setters receive them, so a recvNumber such as "3"
 * is neither converted nor range-checked here.
 */
package com.syvero.toonpay.luckymoney.bean;

import java.io.Serializable;

public class TNPOpenRedPacketInput implements Serializable {
    private String recvFeedId;
    private String recvFeedTitle;
    private String recvNumber;
    private String redPacketId;

    public String getRecvFeedId() {
        return recvFeedId;
    }

    public void setRecvFeedId(String recvFeedId) {
        this.recvFeedId = recvFeedId;
    }

    public String getRecvFeedTitle() {
        return recvFeedTitle;
    }

    public void setRecvFeedTitle(String recvFeedTitle) {
        this.recvFeedTitle = recvFeedTitle;
    }

    public String getRecvNumber() {
        return recvNumber;
    }

    public void setRecvNumber(String recvNumber) {
        this.recvNumber = recvNumber;
    }

    public String getRedPacketId() {
        return redPacketId;
    }

    public void setRedPacketId(String redPacketId) {
        this.redPacketId = redPacketId;
    }
}
