/*
 * Holds one content's like state as it comes from a response. The counts are boxed Integers, so a
 * missing count stays null rather than 0, and the last update time is kept as a String. The counts
 * and the like status have setters, so a holder can update them in place.
 */
package com.syvero.interact.bean;

import java.io.Serializable;

/**
 * Like and comment counts of one content, and whether I like it (1) or not (0).
 */
public class DoLikeBean implements Serializable {
    private String contentId;
    private Integer commentCount;
    private Integer likeCount;
    private Integer likeStatus;
    private String lastUpdateTime;

    public String getContentId() {
        return contentId;
    }

    public Integer getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(Integer commentCount) {
        this.commentCount = commentCount;
    }

    public Integer getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(Integer likeCount) {
        this.likeCount = likeCount;
    }

    public Integer getLikeStatus() {
        return likeStatus;
    }

    public void setLikeStatus(Integer likeStatus) {
        this.likeStatus = likeStatus;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }
}
