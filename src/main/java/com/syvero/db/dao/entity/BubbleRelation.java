package com.syvero.db.dao.entity;

/**
 * Entity mapped to table "bubblerelation".
 */
public class BubbleRelation {

    private String feedId;
    private Integer unread;
    private Integer read;
    private String reserved;

    public BubbleRelation() {
    }

    public BubbleRelation(String feedId, Integer unread, Integer read, String reserved) {
        this.feedId = feedId;
        this.unread = unread;
        this.read = read;
        this.reserved = reserved;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public Integer getUnread() {
        return unread;
    }

    public void setUnread(Integer unread) {
        this.unread = unread;
    }

    public Integer getRead() {
        return read;
    }

    public void setRead(Integer read) {
        this.read = read;
    }

    public String getReserved() {
        return reserved;
    }

    public void setReserved(String reserved) {
        this.reserved = reserved;
    }
}
