/*
 * Describes one like: the feedId and rssId it belongs to, its likeId, its creation time, a
 * TNPFeed, and a flag read with isExchanged() and written with setExchanged().
 */
package com.syvero.interact.trends.bean;

import com.syvero.toon.router.provider.feed.TNPFeed;

public class FavourResultBean  {

    /**
     * createTime is a boxed Long, so it stays null until it is set.
     */
    private Long createTime;
    private String feedId;
    private String likeId;
    private String rssId;
    private TNPFeed feed;
    /** Whether the liker's card and mine have exchanged cards. */
    private boolean isExchanged;

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getLikeId() {
        return likeId;
    }

    public void setLikeId(String likeId) {
        this.likeId = likeId;
    }

    public String getRssId() {
        return rssId;
    }

    public void setRssId(String rssId) {
        this.rssId = rssId;
    }

    public TNPFeed getFeed() {
        return feed;
    }

    public void setFeed(TNPFeed feed) {
        this.feed = feed;
    }

    /**
     * The primitive flag defaults to false. Because of the accessor names, the property is exposed
     * as exchanged rather than isExchanged.
     */
    public boolean isExchanged() {
        return isExchanged;
    }

    public void setExchanged(boolean exchanged) {
        isExchanged = exchanged;
    }
}
