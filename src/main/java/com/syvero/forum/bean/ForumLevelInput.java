package com.syvero.forum.bean;

import java.io.Serializable;

public class ForumLevelInput implements Serializable {
    private String msgId;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }
}
