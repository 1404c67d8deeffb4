/*
 * One recommendation entry that pairs a feed id and a reason string with a TNPFeed object, held as
 * plain fields with getters and setters.
 */
package com.syvero.content.bean;

import com.syvero.toon.router.provider.feed.TNPFeed;

import java.io.Serializable;

public class BodyRecommendContentItem implements Serializable {

    private String feedId;
    private String reason;
    /**
     * Java serialization of this item also serializes the feed, so it throws
     * NotSerializableException if the TNPFeed instance is not itself serializable.
     */
    private TNPFeed feed;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public TNPFeed getFeed() {
        return feed;
    }

    public void setFeed(TNPFeed feed) {
        this.feed = feed;
    }
}
