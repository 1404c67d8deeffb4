/*
 * Holds a feedId and an rssId as plain Strings with accessors, and nothing here checks that either
 * is set.
 */
package com.syvero.interact.trends.bean;

public class DoLikeAndShareInputForm {
    private String feedId;
    private String rssId;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getRssId() {
        return rssId;
    }

    public void setRssId(String rssId) {
        this.rssId = rssId;
    }
}
