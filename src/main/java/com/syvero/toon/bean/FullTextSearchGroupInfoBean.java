/*
 * Carries one search result as plain fields, each with a getter and setter and no logic. rowId
 * defaults to 0; every other field is null until set.
 */
package com.syvero.toon.bean;

/**
 * One hit of the chat full-text search: the row id in the index, the session (argId), the
 * feed id, the message type code as text, and three body fields of the indexed message.
 */
public class FullTextSearchGroupInfoBean {

    private long rowId;
    private String argId;
    private String feedId;
    /**
     * The type code stays text here. A caller comparing it with a numeric type must parse it
     * first, and null means it was never set.
     */
    private String type;
    private String body1;
    private String body2;
    private String body3;

    public long getRowId() {
        return rowId;
    }

    public void setRowId(long rowId) {
        this.rowId = rowId;
    }

    public String getArgId() {
        return argId;
    }

    public void setArgId(String argId) {
        this.argId = argId;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBody1() {
        return body1;
    }

    public void setBody1(String body1) {
        this.body1 = body1;
    }

    public String getBody2() {
        return body2;
    }

    public void setBody2(String body2) {
        this.body2 = body2;
    }

    public String getBody3() {
        return body3;
    }

    public void setBody3(String body3) {
        this.body3 = body3;
    }
}
