/*
 * One recommended entry: a feed id, a reason string and the TNPFeed object, all null until set.
 * Nothing here keeps feedId consistent with feed.
 */
package com.syvero.trends.bean;

import com.syvero.toon.router.provider.feed.TNPFeed;

import java.io.Serializable;

public class TrendsHomePageRecommendContentItem implements Serializable{

    private String feedId;
    private String reason;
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
