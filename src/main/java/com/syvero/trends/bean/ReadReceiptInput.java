/*
 * Holds the parameters for a read-receipt list query: the entry id, a line value, and start and
 * end ids bounding the page. Every field is a nullable string stored without validation.
 */
package com.syvero.trends.bean;

public class ReadReceiptInput {
    private String line;
    private String rssId;
    private String endId;
    private String startId;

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

    public String getRssId() {
        return rssId;
    }

    public void setRssId(String rssId) {
        this.rssId = rssId;
    }

    public String getStartId() {
        return startId;
    }

    public void setStartId(String startId) {
        this.startId = startId;
    }

}
