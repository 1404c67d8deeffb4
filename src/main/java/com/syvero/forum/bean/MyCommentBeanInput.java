/*
 * Paging request for the comments of one feed, bounded by start and end IDs, with a line count
 * kept as text. The three constructors fill fewer and fewer fields, and any field a constructor
 * does not take stays null.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

public class MyCommentBeanInput implements Serializable {

    private String feedId;

    private String startId;

    private String endId;

    private String line;

    public MyCommentBeanInput() {
    }

    /**
     * All four parameters are strings, so passing them out of order still compiles. The order is
     * feedId, startId, endId, line.
     */
    public MyCommentBeanInput(String feedId, String startId, String endId, String line) {
        this.feedId = feedId;
        this.startId = startId;
        this.endId = endId;
        this.line = line;
    }

    public MyCommentBeanInput(String feedId, String endId, String line) {
        this.feedId = feedId;
        this.endId = endId;
        this.line = line;
    }

    /**
     * Only feedId and endId are set. startId and line stay null, so the request carries no count.
     */
    public MyCommentBeanInput(String feedId, String endId) {
        this.feedId = feedId;
        this.endId = endId;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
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
