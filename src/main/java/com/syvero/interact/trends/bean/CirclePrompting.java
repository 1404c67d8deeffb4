/*
 * Serializable holder of five values (counts, feed ids and an update time), set and read through
 * plain accessors with no checks.
 */
package com.syvero.interact.trends.bean;

import java.io.Serializable;

public class CirclePrompting implements Serializable {
    /**
     * The Integer and Long fields are boxed and start as null, so unboxing an unset count or time
     * into a primitive throws NullPointerException.
     */
    private Integer count;
    private String feedId;
    private String lastSendFeedId;
    /**
     * Kept as a Long here, whereas MessageListBean holds a field of the same name as a String.
     */
    private Long lastUpdateTime;
    private Integer msgCount;

    public Integer getCount() {
        return this.count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public String getFeedId() {
        return this.feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getLastSendFeedId() {
        return this.lastSendFeedId;
    }

    public void setLastSendFeedId(String lastSendFeedId) {
        this.lastSendFeedId = lastSendFeedId;
    }

    public Long getLastUpdateTime() {
        return this.lastUpdateTime;
    }

    public void setLastUpdateTime(Long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public Integer getMsgCount() {
        return this.msgCount;
    }

    public void setMsgCount(Integer msgCount) {
        this.msgCount = msgCount;
    }
}
