/*
 * Holds the response of a message list query: counters, the feed that sent last, the last update
 * time and the messages themselves, through plain getters and setters only.
 */
package com.syvero.trends.bean;

import java.util.List;

/**
 * 消息列表返回的实体
 */
public class MessageListBean {

    /**
     * Primitive ints, so both counts read 0 when unset.
     */
    private int count;
    private String feedId;
    private String lastSendFeedId;
    /**
     * A String here, while CirclePrompting stores its field of the same name as a Long.
     */
    private String lastUpdateTime;
    private int msgCount;
    /**
     * Null until set; each element is a MessageListItem.
     */
    private List<MessageListItem> msgList;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getLastSendFeedId() {
        return lastSendFeedId;
    }

    public void setLastSendFeedId(String lastSendFeedId) {
        this.lastSendFeedId = lastSendFeedId;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public int getMsgCount() {
        return msgCount;
    }

    public void setMsgCount(int msgCount) {
        this.msgCount = msgCount;
    }

    public List<MessageListItem> getMsgList() {
        return msgList;
    }

    public void setMsgList(List<MessageListItem> msgList) {
        this.msgList = msgList;
    }



}
