/*
 * Serializable bean pairing a message count with the id of the feed that last sent a message and
 * the TNPFeed object itself.
 */
package com.syvero.interact.trends.bean;

import com.syvero.toon.router.provider.feed.TNPFeed;

import java.io.Serializable;

public class TrendsMessageCountBean implements Serializable {
    /**
     * msgCount is a primitive int, so it reads 0 when unset, while lastSendFeedId and feed start
     * as null.
     */
    private int msgCount;
    private String lastSendFeedId;

    /**
     * Java serialization of this bean fails with NotSerializableException unless the TNPFeed held
     * here is itself Serializable.
     */
    private TNPFeed feed;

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
