/*
 * Pairs a feedId with a list of rssIds and prints both in toString.
 */
package com.syvero.interact.trends.bean;

import java.util.List;

public class LikeCommentNumInput {
    private String feedId;
    private List<String> rssIdList;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public List<String> getRssIdList() {
        return rssIdList;
    }

    public void setRssIdList(List<String> rssIdList) {
        this.rssIdList = rssIdList;
    }

    @Override
    public String toString() {
        // The list is rendered by its own toString, for example LikeCommentNumInput{feedId='f1',
        // rssIdList=[r1, r2]}. A null list prints as null without quotes.
        return "LikeCommentNumInput{" +
                "feedId='" + feedId + '\'' +
                ", rssIdList=" + rssIdList +
                '}';
    }
}
