/*
 * Plain holder sent to the chat screen, carrying a list of messages and an int refresh mode; the
 * fields stay null and 0 until their setters are called.
 */
package com.syvero.toon.message.chat.utils;

import com.solvotec.tnim.message.CTNMessage;

import java.util.List;

/**
 * 聊天窗刷新事件（RxBus）：哪些消息变了，怎样刷新
 */
public class RefreshChatActivityEvent {

    private List<CTNMessage> msgBeans; //变化的消息

    private int refreshType; //刷新方式

    public List<CTNMessage> getMsgBeans() {
        return msgBeans;
    }

    public void setMsgBeans(List<CTNMessage> msgBeans) {
        this.msgBeans = msgBeans;
    }

    public int getRefreshType() {
        return refreshType;
    }

    public void setRefreshType(int refreshType) {
        this.refreshType = refreshType;
    }
}
