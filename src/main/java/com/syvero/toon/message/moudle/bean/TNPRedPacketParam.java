package com.syvero.toon.message.moudle.bean;

import java.io.Serializable;

/**
 * 发红包页面参数
 */
public class TNPRedPacketParam implements Serializable {

    private String packetType; //1单聊 2群聊

    private String memberNum; //接收人数

    private String fromId; //发送方名片

    private String toId; //接收方

    public String getPacketType() {
        return packetType;
    }

    public void setPacketType(String packetType) {
        this.packetType = packetType;
    }

    public void setMemberNum(String memberNum) {
        this.memberNum = memberNum;
    }

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public String getToId() {
        return toId;
    }

    public void setToId(String toId) {
        this.toId = toId;
    }
}
