/*
 * Pairs a ToonTrends, a TNPFeed and a feedLevel string. It is Serializable with no declared
 * serialVersionUID, so the runtime derives one from the class shape. Serializing it also needs the
 * referenced objects to be serializable.
 */
package com.syvero.forum.bean;

import com.syvero.toon.router.provider.feed.TNPFeed;

import java.io.Serializable;

public class TrendsHomePageListItem implements Serializable {

    private ToonTrends trends;
    private TNPFeed feed;
    private String feedLevel;

    public TNPFeed getFeed() {
        return feed;
    }

    public String getFeedLevel() {
        return feedLevel;
    }

    public void setFeedLevel(String feedLevel) {
        this.feedLevel = feedLevel;
    }

    public void setFeed(TNPFeed feed) {
        this.feed = feed;
    }

    public ToonTrends getTrends() {
        return trends;
    }

    public void setTrends(ToonTrends trends) {
        this.trends = trends;
    }
}
