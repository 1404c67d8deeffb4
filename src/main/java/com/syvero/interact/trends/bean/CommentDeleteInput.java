/*
 * Has setters and no getters, so callers fill both ids and nothing shown here reads them back.
 */
package com.syvero.interact.trends.bean;

import java.io.Serializable;

/**
 * Request to delete a comment, by its id and the card that wrote it.
 */
public class CommentDeleteInput implements Serializable {
    private String feedId;
    private String commentId;

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }
}
