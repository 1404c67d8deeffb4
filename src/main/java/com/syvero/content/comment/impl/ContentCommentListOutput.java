/*
 * Holds a comment list result: the comment beans, a status set through setStatus, and a total
 * comment count that stays null until it is set.
 */
package com.syvero.content.comment.impl;

import com.syvero.content.comment.IContentCommentListOutput;
import com.syvero.content.comment.bean.ContentCommentBean;

import java.util.ArrayList;
import java.util.List;

public class ContentCommentListOutput implements IContentCommentListOutput {
    /**
     * Starts as an empty list, so getCommentList returns non-null until setCommentList replaces
     * it, possibly with null.
     */
    protected List<ContentCommentBean> commentList = new ArrayList<>(1);
    private Integer status;
    private Integer commentCount;

    @Override
    public List<ContentCommentBean> getCommentList() {
        return commentList;
    }

    @Override
    public Integer getStatus() {
        return null;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setCommentList(List<ContentCommentBean> commentList) {
        this.commentList = commentList;
    }

    public Integer getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(Integer commentCount) {
        this.commentCount = commentCount;
    }
}
