/*
 * Holds four String values (feedId, endId, status and line), set through accessors and joined by
 * toString.
 */
package com.syvero.interact.trends.bean;

public class MessageListInput {
    private String feedId;
    private String endId;
    private String status;
    private String line;

    @Override
    public String toString() {
        // Prints name=value pairs with two spaces between the first three and three spaces before
        // line, for example feedId=f1  endId=e9  status=0   line=20. Unset values print as null.
        return "feedId=" + feedId + "  endId=" + endId + "  status=" + status + "   line=" + line;
    }
    
    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getEndId() {
        return endId;
    }

    public void setEndId(String endId) {
        this.endId = endId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getLine() {
        return line;
    }

    public void setLine(String line) {
        this.line = line;
    }

}
