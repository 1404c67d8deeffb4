/*
 * Per-content result bean holding the like count, like status, comment count and last update time
 * for one content id.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

public class GetLikeCommentNumOutPut implements Serializable {
    private String contentId;
    /**
     * The counts, status and time are boxed types, so a field the answer leaves out stays null
     * rather than 0, and unboxing it in arithmetic throws NullPointerException.
     */
    private Integer likeCount;
    private Integer likeStatus;
    private Integer commentCount;
    private Long lastUpdateTime;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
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

    public Integer getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(Integer commentCount) {
        this.commentCount = commentCount;
    }

    public Long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(Long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }
}
