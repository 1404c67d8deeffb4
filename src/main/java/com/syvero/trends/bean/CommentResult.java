/*
 * Pairs a comment total with the list of comment items. Its setters return this so they chain, as
 * in new CommentResult().setCommentCount(2).setCommentList(list).
 */
package com.syvero.trends.bean;

import com.syvero.interact.trends.bean.CommentItemBean;

import java.util.List;

public class CommentResult {
    /**
     * Boxed, so it is null until set.
     */
    private Integer commentCount;
    private List<CommentItemBean> commentList;

    public Integer getCommentCount() {
        return commentCount;
    }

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
