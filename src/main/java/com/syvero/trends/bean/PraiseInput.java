/*
 * Carries the feed id and entry id for a like action and prints them as one line.
 */
package com.syvero.trends.bean;

public class PraiseInput {
    private String feedId;
    private String rssId;

    public PraiseInput() {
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
    /**
     * Output is "feedId=<id>  rssId=<id>" with two spaces between; unset ids print as null.
     */
    public String toString(){
        StringBuilder sb = new StringBuilder();
        sb.append("feedId=" + feedId +"  ");
        sb.append("rssId=" + rssId);
        return sb.toString();
    }
}
