package com.syvero.trends.bean;

/**
 * Request of one page of the trends feed: the reader's card, the page size, and the ids that the
 * page starts after or ends before.
 */
public class TrendsContentListInput {

    private String feedId;
    private String line;
    private String pageIndex;
    private String startId;
    private String endId;

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public void setLine(String line) {
        this.line = line;
    }

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setStartId(String startId) {
        this.startId = startId;
    }

    public void setEndId(String endId) {
        this.endId = endId;
    }
}
