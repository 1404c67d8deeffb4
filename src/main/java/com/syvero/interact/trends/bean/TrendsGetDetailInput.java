/*
 * Plain request holder pairing an rssId with a feedId for a detail lookup; both strings are null
 * until set.
 */
package com.syvero.interact.trends.bean;

public class TrendsGetDetailInput {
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
