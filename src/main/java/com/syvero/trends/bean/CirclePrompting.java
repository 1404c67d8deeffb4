/*
 * Holds the post counters and last-post markers of one circle for posting, as plain getters and
 * setters with no logic. All fields are boxed types, so any of them can be null when absent, and
 * the class is Serializable so an instance can be passed whole.
 */
package com.syvero.trends.bean;

import java.io.Serializable;

/**
 * 微圈发帖时需要的信息
 */

public class CirclePrompting implements Serializable {
    private Integer count; //整数，圈子的总帖子数
    private String  feedId;//圈子id
    private String  lastSendFeedId;//字符串，最后发消息的feedId
    /**
     * Held as a Long number, while MessageListBean keeps its field of the same name as a String.
     */
    private Long lastUpdateTime;//长整型，最后发帖时间
    private Integer msgCount;//整数，消息数量

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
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

    public Long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(Long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public Integer getMsgCount() {
        return msgCount;
    }

    public void setMsgCount(Integer msgCount) {
        this.msgCount = msgCount;
    }

}
