/*
 * Request for one content's comment list: contentId is fixed at construction, line defaults to
 * "20", and at most one of startId and endId is set at a time.
 */
package com.syvero.interact.bean;

public class TopicReplayDetailGetCommentListInput {
    private String contentId;
    private String startId;
    private String endId;
    private String line;


    public TopicReplayDetailGetCommentListInput(String contentId) {
        this.contentId = contentId;
        line = "20";
    }

    public String getStartId() {
        return startId;
    }

    public void setStartId(String startId) {
        // Clearing endId keeps the two bounds exclusive: after setEndId("b") then setStartId("a"),
        // startId is "a" and endId is null.
        this.endId = null;
        this.startId = startId;
    }

    public String getEndId() {
        return endId;
    }

    public void setEndId(String endId) {
        this.startId = null;
        this.endId = endId;
    }

    public String getLine() {
        return line;
    }

    public void setLine(String line) {
        this.line = line;
    }

    @Override
    public String toString() {
        return "TopicReplayDetailGetCommentListInput{" +
                "contentId='" + contentId + '\'' +
                ", startId=" + startId +
                ", endId=" + endId +
                ", line=" + line +
                '}';
    }
}
