/*
 * Pairs a feed id with a level string; both start null, and the accessors only read and write
 * them.
 */
package com.syvero.forum.bean;

public class CardLevelBean {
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
