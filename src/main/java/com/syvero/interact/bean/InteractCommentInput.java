/*
 * Plain holder of four strings, contentId, startId, endId and line, each with a getter and setter.
 * Unlike TopicReplayDetailGetCommentListInput, setting one id does not clear the other, and line
 * has no default.
 */
package com.syvero.interact.bean;

public class InteractCommentInput {

    private String startId;
    private String contentId;
    private String endId;
    private String line;

    public void setStartId(String startId) {
        this.startId = startId;
    }

    public void setEndId(String endId) {
        this.endId = endId;
    }

    public void setLine(String line) {
        this.line = line;
    }

    public String getStartId() {
        return startId;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getEndId() {
        return endId;
    }

    public String getLine() {
        return line;
    }
}
