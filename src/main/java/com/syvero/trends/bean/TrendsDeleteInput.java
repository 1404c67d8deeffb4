/*
 * Carries the four String values sent to delete a trends item: feedId, contentId, rssId and
 * fromType. Each is null until set and none is validated here, so an empty or null id is passed on
 * unchanged.
 */
package com.syvero.trends.bean;

public class TrendsDeleteInput {
    private String feedId;// feedId
    private String contentId;//contentId
    private String rssId;//动态的id
    private String fromType;

    public String getFromType() {
        return fromType;
    }

    public void setFromType(String fromType) {
        this.fromType = fromType;
    }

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
