/*
 * Holds an rssId and a feedId as Strings with plain accessors; both are null until set, and
 * nothing checks them.
 */
package com.syvero.forum.bean;

public class TrendsDeleteInput {
    private String rssId;
    private String feedId;

    public String getRssId() {
        return rssId;
    }

    public void setRssId(String rssId) {
        this.rssId = rssId;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }
}
