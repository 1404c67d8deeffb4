/*
 * Holds two integer tallies, a content count and a comment count, each 0 until set. It derives and
 * validates nothing.
 */
package com.syvero.forum.bean;

public class MyForumDataBean {
    private int contentCount;
    private int commentCount;

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getContentCount() {
        return contentCount;
    }

    public void setContentCount(int contentCount) {
        this.contentCount = contentCount;
    }
}
