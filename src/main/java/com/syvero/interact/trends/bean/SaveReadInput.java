/*
 * Plain request holder pairing an rssId with a feedId; both strings are null until their setters
 * are called.
 */
package com.syvero.interact.trends.bean;

public class SaveReadInput {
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
}
