/*
 * Pairs a comment count with a list of CommentItemBean. The count is stored on its own, so it need
 * not equal the list size.
 */
package com.syvero.interact.trends.bean;

import java.util.List;

public class CommentResult {
    private Integer commentCount;
    private List<CommentItemBean> commentList;

    public Integer getCommentCount() {
        return commentCount;
    }

    /**
     * Returns this so the two setters can be chained in one expression.
     */
    public CommentResult setCommentCount(Integer commentCount) {
        this.commentCount = commentCount;
        return this;
    }

    public List<CommentItemBean> getCommentList() {
        return commentList;
    }

    public CommentResult setCommentList(List<CommentItemBean> commentList) {
        this.commentList = commentList;
        return this;
    }
}
