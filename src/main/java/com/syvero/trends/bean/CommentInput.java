/*
 * Request body with setters only, paging through a post's comments by the id of the last comment
 * already held.
 */
package com.syvero.trends.bean;

/**
 * Request of a post's comments, newest first, after the comment lastCommentId.
 */
public class CommentInput {

    private String feedId;
    private String rssId;
    private String lastCommentId;
    /**
     * count is the number of comments per page. It is 0 unless it is set.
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
