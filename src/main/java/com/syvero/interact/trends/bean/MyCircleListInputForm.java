/*
 * Holds five String values: two feed ids, feedId and myFeedId, kept as separate fields, plus
 * startId, endId and line. None is parsed or given a default, so each stays null until its setter
 * is called.
 */
package com.syvero.interact.trends.bean;

public class MyCircleListInputForm {
    private String endId;
    private String feedId;
    private String line;
    private String myFeedId;
    private String startId;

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
