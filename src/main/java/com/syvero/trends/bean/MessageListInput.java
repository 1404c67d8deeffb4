/*
 * Holds four string parameters for a message list request (feed, end marker, status, line) and
 * renders them as one readable line through toString.
 */
package com.syvero.trends.bean;

public class MessageListInput {
    private String feedId;
    private String endId;
    private String status;
    private String line;



    /**
     * Fields are joined in fixed order with two spaces after each, three after status; unset
     * fields print as null, e.g. feedId=a  endId=null  status=1   line=20.
     */
    public String toString(){
        StringBuilder sb = new StringBuilder();
        sb.append("feedId=" + feedId +"  ");
        sb.append("endId=" + endId +"  ");
        sb.append("status=" + status +"   ");
        sb.append("line=" + line);
        return sb.toString();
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
