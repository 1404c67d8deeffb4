/*
 * One row of the privacy list. type tells which field the row uses: the heading text or the card.
 */
package com.syvero.trends.bean;

import com.syvero.toon.router.provider.feed.TNPFeed;

/**
 * One row of the privacy list screen: a heading (type 0, its text) or a card (type 1).
 */
public class AllowFollowBean {

    /**
     * Type 0 reads text and type 1 reads feed. The other field stays null unless it is set.
     */
    private int type;
    private String text;
    private TNPFeed feed;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public TNPFeed getFeed() {
        return feed;
    }

    public void setFeed(TNPFeed feed) {
        this.feed = feed;
    }
}
