/*
 * Holds a feedId and an rssId.
 */
package com.syvero.interact.trends.bean;

public class PraiseInput {
    private String feedId;
    private String rssId;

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

    @Override
    public String toString() {
        // Produces text such as feedId=f1  rssId=r1, with two spaces between the pairs; an unset
        // field prints as null.
        return "feedId=" + feedId + "  rssId=" + rssId;
    }

}
