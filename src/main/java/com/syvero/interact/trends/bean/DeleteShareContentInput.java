/*
 * Groups three ids: rssId, trendsId and feedId. It has no no-argument constructor, so every
 * instance starts from all three values, though setters can change them later.
 */
package com.syvero.interact.trends.bean;

public class DeleteShareContentInput {
    private String feedId;
    private String rssId;
    private String trendsId;

    /**
     * The arguments come in the order rssId, trendsId, feedId, which differs from the field order.
     * All three are Strings, so passing two of them swapped still compiles.
     */
    public DeleteShareContentInput(String rssId,String trendsId,String feedId){
        this.rssId=rssId;
        this.trendsId=trendsId;
        this.feedId=feedId;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getRssId() {
        return rssId;
    }

    public void setRssId(String rssId) {
        this.rssId = rssId;
    }

    public String getTrendsId() {
        return trendsId;
    }

    public void setTrendsId(String trendsId) {
        this.trendsId = trendsId;
    }
}
