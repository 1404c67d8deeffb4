/*
 * Plain holder pairing a feed id with a level string; both are stored as given and stay null until
 * set.
 */
package com.syvero.content.detail.bean;

public class ContentDetailCardLevelBean {
    private String feedId;
    private String level;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }
}
