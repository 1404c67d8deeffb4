/*
 * Collects the parameters of one trends-page request as plain strings, each set by its own setter
 * before the request is sent. Nothing here checks, trims or converts a value, and any field left
 * unset stays null.
 */
package com.syvero.content.bean;

/**
 * Request of one card's trends list: whose card, seen from which of my cards with what relation,
 * and the page (the ids bounding it and how many lines).
 */
public class PersonTrendsInput {

    private String feedId;
    private String myFeedId;
    private String relationType;
    /**
     * The page is bounded by item ids on both sides rather than by an offset or a page number.
     */
    private String startId;
    private String endId;
    /**
     * The number of lines wanted is kept as a string like every other field here, so a count of 20
     * is passed as "20".
     */
    private String line;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getMyFeedId() {
        return myFeedId;
    }

    public void setMyFeedId(String myFeedId) {
        this.myFeedId = myFeedId;
    }

    public String getRelationType() {
        return relationType;
    }

    public void setRelationType(String relationType) {
        this.relationType = relationType;
    }

    public String getStartId() {
        return startId;
    }

    public void setStartId(String startId) {
        this.startId = startId;
    }

    public String getEndId() {
        return endId;
    }

    public void setEndId(String endId) {
        this.endId = endId;
    }

    public String getLine() {
        return line;
    }

    public void setLine(String line) {
        this.line = line;
    }
}
