/*
 * Serializable result of a comment list fetch: a count kept as text, the MyCommentBean list and a
 * hasMore marker.
 */
package com.syvero.forum.bean;

import java.io.Serializable;
import java.util.List;

public class MyCommentBeanOutput implements Serializable {
    /**
     * 评论条数
     */
    private String commentCount;

    private List<MyCommentBean> commentList;
    /**
     * Starts at -1, so an output whose hasMore was never assigned can be told apart from one set
     * to any other value.
     */
    private int hasMore = -1;

    public int getHasMore() {
        return hasMore;
    }

    public void setHasMore(int hasMore) {
        this.hasMore = hasMore;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public List<MyCommentBean> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<MyCommentBean> commentList) {
        this.commentList = commentList;
    }
}
