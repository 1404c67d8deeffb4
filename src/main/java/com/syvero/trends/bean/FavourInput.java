/*
 * Request body with setters only, for one page of likers of a post. The post is named by both the
 * rss id and the content id.
 */
package com.syvero.trends.bean;

/**
 * Request for a page of the cards that liked a post: the post (rss and content id), the page
 * bounds (like ids) and a time stamp.
 */
public class FavourInput {
    private String rssId;
    private String contentId;
    private String stamp;
    /**
     * startId and endId are like ids that bound the page. stamp is a time stamp kept as a string.
     */
    private String startId;
    private String endId;

    public void setRssId(String rssId) {
        this.rssId = rssId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setStamp(String stamp) {
        this.stamp = stamp;
    }

    public void setStartId(String startId) {
        this.startId = startId;
    }

    public void setEndId(String endId) {
        this.endId = endId;
    }
}
