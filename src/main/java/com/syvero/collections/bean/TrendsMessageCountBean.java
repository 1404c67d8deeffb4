/*
 * Pairs a TNPFeed with an int message count and a lastSendFeedId string, using plain accessors.
 */
package com.syvero.collections.bean;

import com.syvero.toon.router.provider.feed.TNPFeed;

public class TrendsMessageCountBean {
    private TNPFeed feed;
    /**
     * A primitive int defaulting to 0; the setter accepts any value, including negatives.
     */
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
