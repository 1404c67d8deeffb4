/*
 * Pairs an rss id with a feed id as request input.
 */
package com.syvero.content.bean;

public class PraiseInput {
    private String rssId;
    private String feedId;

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

    @Override
    public String toString() {
        // Separates the two fields with two spaces, for example feedId=f1  rssId=r1; a null field
        // prints as null.
        return "feedId=" + feedId + "  rssId=" + rssId;
    }
}
