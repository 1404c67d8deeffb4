/*
 * Holds the feed id and entry id for a mark-as-read request; both are nullable strings stored
 * without checks.
 */
package com.syvero.trends.bean;

public class SaveReadInput {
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
