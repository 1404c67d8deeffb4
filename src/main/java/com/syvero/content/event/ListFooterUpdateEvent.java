/*
 * Carries a like, comment and share update for one list item, identified by rssId and trendsId.
 * Every field apart from type starts as null, so a receiver can apply only the values that were
 * set. type defaults to a footer change and can be set to a like request.
 */
package com.syvero.content.event;

import android.support.annotation.Nullable;

import com.syvero.content.util.CommonUtils;

/**
 * 点赞 & 评论 & 分享的内容、状态的更新通知。
 *
 */

public final class ListFooterUpdateEvent {

    public static final int UPDATE_TYPE_FOOTER_CHANGE = 1;

    public static final int UPDATE_TYPE_REQUEST_LIKE = 2;

    private String rssId;

    private String trendsId;

    private int type = UPDATE_TYPE_FOOTER_CHANGE;

    /**
     * The int setters box their argument, so once a setter runs this field and its siblings are
     * never null again.
     */
    private Integer likeState;

    private Integer likeCount;

    private Integer commentCount;

    private Boolean shareSuccess;

    private Integer shareCount;

    private Boolean likeRequesting;

    @Nullable public String getRssId() {
        return rssId;
    }

    public void setRssId(String rssId) {
        this.rssId = rssId;
    }

    @Nullable public Integer getLikeState() {
        return likeState;
    }

    public void setLikeState(int likeState) {
        this.likeState = likeState;
    }

    @Nullable public Integer getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    @Nullable public Integer getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    /**
     * Returns null unless a share succeeded. It then gives the explicit count if one was passed,
     * or else the caller's current count plus one, with null counted as 0. For example,
     * currentShareCount 7 gives 8 and null gives 1.
     */
    @Nullable public Integer getShareCount(@Nullable Integer currentShareCount) {
        if (shareSuccess == null || !shareSuccess) {
            return null;
        }
        return (shareCount != null) ? shareCount : (CommonUtils.nonNull(currentShareCount, 0) + 1);
    }

    public void successToShare(@Nullable Integer shareCount) {
        this.shareSuccess = true;
        this.shareCount = shareCount;
    }

    /**
     * Marks a share without a count, so getShareCount falls back to incrementing the caller's
     * count.
     */
    public void successToShare() {
        this.shareSuccess = true;
    }

    public boolean onShareSuccess() {
        return shareSuccess != null && shareSuccess;
    }

    public String getTrendsId() {
        return trendsId;
    }

    public void setTrendsId(String trendsId) {
        this.trendsId = trendsId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returned as is, so callers must handle null.
     */
    public Boolean getLikeRequesting() {
        return likeRequesting;
    }

    public void setLikeRequesting(Boolean likeRequesting) {
        this.likeRequesting = likeRequesting;
    }
}
