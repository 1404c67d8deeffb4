/*
 * Serializable home-page row holder with fields for more than one row kind: a list of TNPFeed, a
 * message-count bean, and a single TNPFeed paired with a ToonTrends entry. Nothing here enforces
 * which of them is set, so readers check each one for null.
 */
package com.syvero.interact.trends.bean;

import com.syvero.toon.router.provider.feed.TNPFeed;

import java.io.Serializable;
import java.util.List;

public class TrendsHomePageListItem implements Serializable {
    //推荐订阅
    private List<TNPFeed> list;
    /**
     * Message counts for the row; null when the row carries none.
     */
    private TrendsMessageCountBean message;
    public TrendsMessageCountBean getMessage() {
        return message;
    }

    public void setMessage(TrendsMessageCountBean message) {
        this.message = message;
    }


    public List<TNPFeed> getList() {
        return list;
    }

    public void setList(List<TNPFeed> list) {
        this.list = list;
    }

    //推荐信
    private TNPFeed feed;
    /**
     * The trends entry that goes with the feed field above; the two are set independently and
     * nothing checks that they belong together.
     */
    private ToonTrends trends;

    public TNPFeed getFeed() {
        return feed;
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
