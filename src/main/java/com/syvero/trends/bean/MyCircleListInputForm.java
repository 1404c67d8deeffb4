/*
 * Plain mutable holder for five string parameters of a circle list query: a feed id, myFeedId, a
 * line value, and a start and end id bounding the range. All default to null and are stored
 * without checks.
 */
package com.syvero.trends.bean;

public class MyCircleListInputForm {
    private String feedId;
    private String line;
    /**
     * startId and endId are kept independent; nothing here requires both or orders them.
     */
    private String startId;
    private String endId;
    private String myFeedId;

    public String getEndId() {
        return endId;
    }

    public void setEndId(String endId) {
        this.endId = endId;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getLine() {
        return line;
    }

    public void setLine(String line) {
        this.line = line;
    }

    public String getMyFeedId() {
        return myFeedId;
    }

    public void setMyFeedId(String myFeedId) {
        this.myFeedId = myFeedId;
    }

    public String getStartId() {
        return startId;
    }

    public void setStartId(String startId) {
        this.startId = startId;
    }
}
