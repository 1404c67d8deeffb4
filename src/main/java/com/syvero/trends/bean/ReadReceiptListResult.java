/*
 * One read-receipt record: the reader (feedId and an attached TNPFeed), the entry (rssId), the
 * receipt's own id and its creation time. Values are stored as given.
 */
package com.syvero.trends.bean;

import com.syvero.toon.router.provider.feed.TNPFeed;

public class ReadReceiptListResult {
    /**
     * Boxed Long, so it is null when absent and throws if unboxed to long while unset.
     */
    private Long createTime;
    private String feedId;
    private String receiptId;
    private String rssId;
    /**
     * Held separately from feedId; nothing here keeps the two consistent.
     */
    private TNPFeed feed;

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

    public String getReceiptId() {
        return receiptId;
    }

    public void setReceiptId(String receiptId) {
        this.receiptId = receiptId;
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
}
