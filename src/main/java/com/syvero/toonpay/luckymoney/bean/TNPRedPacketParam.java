/*
 * Read-only parameters handed to the send screen in its intent: sender id, packet type and target
 * id. For a group packet, the target id is the chat id.
 */
package com.syvero.toonpay.luckymoney.bean;

import java.io.Serializable;

public class TNPRedPacketParam implements Serializable {
    private String fromId;
    private String packetType;
    private String toId;

    public String getFromId() {
        return fromId;
    }

    public String getPacketType() {
        return packetType;
    }

    public String getToId() {
        return toId;
    }
}
