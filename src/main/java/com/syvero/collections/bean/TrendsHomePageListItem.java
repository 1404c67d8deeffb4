/*
 * Groups one list entry: a ToonTrends, a single TNPFeed, a list of TNPFeed and a message-count
 * bean, each null until set.
 */
package com.syvero.collections.bean;

import com.syvero.toon.router.provider.feed.TNPFeed;

import java.io.Serializable;
import java.util.List;

public class TrendsHomePageListItem implements Serializable {

    private ToonTrends trends;

    private TNPFeed feed;

    /**
     * Independent of feed: nothing keeps the single feed among the entries of this list, and the
     * getter returns the held list itself.
     */
    private List<TNPFeed> list;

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
