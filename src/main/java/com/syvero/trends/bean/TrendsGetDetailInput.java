/*
 * Carries the identifiers for fetching one trends item's detail: feedId, contentId and rssId. All
 * are Strings that stay null until set and are passed on without validation.
 */
package com.syvero.trends.bean;

public class TrendsGetDetailInput {
    private String feedId;// feedId
    private String contentId;//动态的id
    private String rssId;//动态的id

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

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }
}
