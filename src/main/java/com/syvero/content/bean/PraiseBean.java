/*
 * Carries one post's like state and its two counts after a like or an unlike. The status and the
 * counts have setters, while the last update time only comes from the reply.
 */
package com.syvero.content.bean;

/**
 * A post's like state after a like or unlike, with its like and comment counts.
 */
public class PraiseBean {

    private int likeStatus;
    private int likeCount;
    private int commentCount;
    /**
     * Boxed, so it stays null when the reply carries no update time, and unboxing it into a long
     * would then throw.
     */
    private Long lastUpdateTime;

    public Long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public int getLikeStatus() {
        return likeStatus;
    }

    public void setLikeStatus(int likeStatus) {
        this.likeStatus = likeStatus;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }
}
