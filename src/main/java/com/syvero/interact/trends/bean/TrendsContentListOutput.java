/*
 * Response for a trends list, made of two separate lists and a total count. One list holds like
 * and comment counts, the other holds content entries; items in both carry an rssId, and nothing
 * in this class links them, so matching counts to content by rssId is left to the caller. Both
 * item types are non-static inner classes.
 */
package com.syvero.interact.trends.bean;

import java.util.List;

public class TrendsContentListOutput {
    /**
     * Null until set; an empty response section and a missing one are not distinguished here.
     */
    private List<LikeCommentCountOutput> likeCommentCountList;
    /**
     * Holds content entries in the order they were set; no sorting is done here.
     */
    private List<TrendsContentOutput> trendsContentList;
    /**
     * Primitive int, so it reads 0 when never set; it is not derived from either list's size.
     */
    private int trendsCount;

    public List<LikeCommentCountOutput> getLikeCommentCountList() {
        return likeCommentCountList;
    }

    public void setLikeCommentCountList(List<LikeCommentCountOutput> likeCommentCountList) {
        this.likeCommentCountList = likeCommentCountList;
    }

    public List<TrendsContentOutput> getTrendsContentList() {
        return trendsContentList;
    }

    public void setTrendsContentList(List<TrendsContentOutput> trendsContentList) {
        this.trendsContentList = trendsContentList;
    }

    public int getTrendsCount() {
        return trendsCount;
    }

    public void setTrendsCount(int trendsCount) {
        this.trendsCount = trendsCount;
    }

    /**
     * Declared non-static, so creating one in code needs an enclosing instance, as in outer.new
     * LikeCommentCountOutput().
     */
    public class LikeCommentCountOutput {
        /**
         * Counts are boxed Integer and may be null; unboxing them into int without a check throws
         * NullPointerException.
         */
        private Integer commentCount;
        /**
         * Boxed Long timestamp, null when absent rather than 0.
         */
        private Long lastUpdateTime;
        private Integer likeCount;
        /**
         * Boxed Integer status that is null until set; any code mapping its values is outside this
         * class.
         */
        private Integer likeStatus;
        /**
         * The key shared with TrendsContentOutput.rssId.
         */
        private String rssId;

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

        public String getRssId() {
            return rssId;
        }

        public void setRssId(String rssId) {
            this.rssId = rssId;
        }
    }

    /**
     * Also a non-static inner class, so code must create it through an enclosing
     * TrendsContentListOutput instance.
     */
    public class TrendsContentOutput {
        private String commentContent;
        /**
         * Boxed Long creation time that may be null.
         */
        private Long createTime;
        private String linkUrl;
        private String rssContent;
        private String rssId;
        /**
         * Boxed Integer that may be null; unboxing it in a switch without a check throws.
         */
        private Integer showType;
        /**
         * Numeric id stored next to the string rssId; neither is derived from the other.
         */
        private Long trendsId;

        public String getCommentContent() {
            return commentContent;
        }

        public void setCommentContent(String commentContent) {
            this.commentContent = commentContent;
        }

        public Long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(Long createTime) {
            this.createTime = createTime;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public String getRssContent() {
            return rssContent;
        }

        public void setRssContent(String rssContent) {
            this.rssContent = rssContent;
        }

        public String getRssId() {
            return rssId;
        }

        public void setRssId(String rssId) {
            this.rssId = rssId;
        }

        public Integer getShowType() {
            return showType;
        }

        public void setShowType(Integer showType) {
            this.showType = showType;
        }

        public Long getTrendsId() {
            return trendsId;
        }

        public void setTrendsId(Long trendsId) {
            this.trendsId = trendsId;
        }
    }
}
