/*
 * Plain holder of a feed id, a content id and an rss id, with getters and setters and no checks,
 * defaults or other logic.
 */
package com.syvero.forum.bean;

public class ShareCompleteInput {


    private String feedId;

    private String contentId;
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
