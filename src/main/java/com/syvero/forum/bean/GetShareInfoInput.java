/*
 * Holds three string ids (rss, content and feed) as plain fields with getters and setters; each
 * stays null until set and nothing checks them.
 */
package com.syvero.forum.bean;

public class GetShareInfoInput {

    private String rssId;
    private String contentId;
    private String feedId;

    public String getRssId() {
        return rssId;
    }

    public void setRssId(String rssId) {
        this.rssId = rssId;
    }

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
}
