/*
 * Request body: feedId, commentId and objId can only be set, and delCommentType can only be read.
 * objId is the object the comment belongs to, and delCommentType chooses the service that handles
 * the delete.
 */
package com.syvero.trends.bean;

/**
 * Request to delete a comment; delCommentType picks the service (coworkers, subscriptions or trends).
 */
public class CommentDeleteInput {

    private String feedId;
    private String commentId;
    private String objId;
    private String delCommentType;

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setObjId(String objId) {
        this.objId = objId;
    }

    public String getDelCommentType() {
        return delCommentType;
    }
}
