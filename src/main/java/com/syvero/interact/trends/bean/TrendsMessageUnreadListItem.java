/*
 * Plain holder; unlike its sibling beans it is not Serializable. Most fields are only read; type
 * and feed also have setters, so a caller can change the kind and attach a card after the item is
 * received.
 */
package com.syvero.interact.trends.bean;

import com.syvero.toon.router.provider.feed.TNPFeed;

/**
 * One trends notice: someone (sendFeedId) liked or commented on a post (rssId); type and showType tell which, status whether it was read.
 */
public class TrendsMessageUnreadListItem {

    private String msgId;
    private String sendFeedId;
    private String rssId;
    private String rssIcon;
    /**
     * type and showType are plain ints read apart; a missing value reads 0.
     */
    private int type;
    private int showType;
    private int status;
    private String content;
    /**
     * Kept as text, unlike the Long times used in the detail lists, so showing it needs parsing
     * first.
     */
    private String createTime;
    private TNPFeed feed;

    public String getMsgId() {
        return msgId;
    }

    public String getRssId() {
        return rssId;
    }

    public String getSendFeedId() {
        return sendFeedId;
    }

    public String getRssIcon() {
        return rssIcon;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getShowType() {
        return showType;
    }

    public int getStatus() {
        return status;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public TNPFeed getFeed() {
        return feed;
    }

    /**
     * feed may stay null; a reader must check for that before using the card's title or avatar.
     */
    public void setFeed(TNPFeed feed) {
        this.feed = feed;
    }
}
