/*
 * Unread-message page result: a list of message items plus a history flag, which isShowMore turns
 * into a boolean.
 */
package com.syvero.interact.trends.bean;

import java.util.List;

public class TrendsMessageUnreadBean {

    private int historyStatus;
    private List<TrendsMessageUnreadListItem> msgList;

    public int getHistoryStatus() {
        return historyStatus;
    }

    public void setHistoryStatus(int historyStatus) {
        this.historyStatus = historyStatus;
    }

    public List<TrendsMessageUnreadListItem> getMsgList() {
        return msgList;
    }

    public void setMsgList(List<TrendsMessageUnreadListItem> msgList) {
        this.msgList = msgList;
    }

    /**
     * Only the value 1 yields true; 0, any other number, and the default 0 of an unset field all
     * yield false.
     */
    public boolean isShowMore() {
        // 0：无历史消息 1：有历史消息
        return historyStatus == 1;
    }
}
