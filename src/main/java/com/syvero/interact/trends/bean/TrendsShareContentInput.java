/*
 * Request holding a trendsId and a feedId as strings, stored unchecked and null until set.
 */
package com.syvero.interact.trends.bean;

public class TrendsShareContentInput {

    private String trendsId;

    private String feedId;

    public String getTrendsId() {
        return trendsId;
    }

    public void setTrendsId(String trendsId) {
        this.trendsId = trendsId;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }
}
