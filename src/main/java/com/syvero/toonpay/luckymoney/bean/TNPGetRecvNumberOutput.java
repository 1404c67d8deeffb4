/*
 * Serializable response carrying fromUserId, packetStatus and recvNumber, all kept as strings;
 * none is parsed or checked here, so callers compare and convert them themselves.
 */
package com.syvero.toonpay.luckymoney.bean;

import java.io.Serializable;

public class TNPGetRecvNumberOutput implements Serializable {
    private String fromUserId;
    private String packetStatus;
    private String recvNumber;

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
}
