/*
 * Pairs a FeedEntity with a TNPFeed in one mutable holder; both references start null, are set
 * only through the setters, and are not linked to each other.
 */
package com.syvero.toon.business.bean;

import com.syvero.toon.router.provider.feed.TNPFeed;

public class StaffDetailEntity {

    private FeedEntity feedEntity;

    private TNPFeed feed;

    public FeedEntity getFeedEntity() {
        return feedEntity;
    }

    public void setFeedEntity(FeedEntity feedEntity) {
        this.feedEntity = feedEntity;
    }

    public TNPFeed getFeed() {
        return feed;
    }

    public void setFeed(TNPFeed feed) {
        this.feed = feed;
    }

}
