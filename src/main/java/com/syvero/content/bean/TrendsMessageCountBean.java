/*
 * Holds a room card together with a message count and lastSendFeedId; msgCount starts at 0 and the
 * other two at null until their setters run.
 */
package com.syvero.content.bean;

import com.syvero.toon.router.provider.feed.TNPFeed;

public class TrendsMessageCountBean {
    //房间卡片
    private TNPFeed feed;

    private int msgCount;

    private String lastSendFeedId;

    public TNPFeed getFeed() {
        return feed;
    }

    public void setFeed(TNPFeed feed) {
        this.feed = feed;
    }

    public int getMsgCount() {
        return msgCount;
    }

    public void setMsgCount(int msgCount) {
        this.msgCount = msgCount;
    }

    public String getLastSendFeedId() {
        return lastSendFeedId;
    }

    public void setLastSendFeedId(String lastSendFeedId) {
        this.lastSendFeedId = lastSendFeedId;
    }
}
