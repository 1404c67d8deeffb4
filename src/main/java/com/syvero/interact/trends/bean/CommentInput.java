/*
 * Filled only through setters. lastCommentId marks where the next page starts, and count is the
 * page size. count stays 0 if it is never set.
 */
package com.syvero.interact.trends.bean;

import java.io.Serializable;

/**
 * Asks for a page of a post's comments after the last comment id held.
 */
public class CommentInput implements Serializable {
    private String feedId;
    private String rssId;
    private String lastCommentId;
    /**
     * A primitive int, so leaving it unset sends 0, not an absent value.
     */
    private int count;

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public void setRssId(String rssId) {
        this.rssId = rssId;
    }

    public void setLastCommentId(String lastCommentId) {
        this.lastCommentId = lastCommentId;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
