/*
 * Groups three string ids, contentId, feedId and rssId, into one input object; each stays null
 * until its setter is called.
 */
package com.syvero.toon.bean;

public class ShareCompleteInput {
    private String contentId;
    private String feedId;
    private String rssId;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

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
