/*
 * Request parameters for fetching share information: an rss id, a content id and a feed id, each a
 * nullable string passed through unchanged by its getter and setter.
 */
package com.syvero.content.bean;

public class GetShareInfoInput {

    private String rssId;
    private String contentId;
    private String feedId;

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
