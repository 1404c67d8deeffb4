/*
 * Models a trends list response as a total count plus two separate lists: one of per-item like and
 * comment figures and one of item content. Both row types are non-static inner classes with plain
 * getters and setters. rssId is the only field the two row types share. Nothing here joins the
 * lists by index or by that id, so callers that combine them must do the matching themselves.
 */
package com.syvero.trends.bean;

import java.util.List;

public class TrendsContentListOutput {

    /**
     * A primitive int, so it reads 0 when never set, and it is independent of either list's size.
     */
    private int trendsCount;

    private List<LikeCommentCountOutput> likeCommentCountList;
    private List<TrendsContentOutput> trendsContentList;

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
     * A non-static inner class, so each instance holds a reference to an enclosing
     * TrendsContentListOutput, and code outside must create it as outer.new
     * LikeCommentCountOutput(). Its commentCount, likeCount, likeStatus and lastUpdateTime names
     * match Trends getters read by the ToonTrends copy constructor.
     */
    public class LikeCommentCountOutput {
        private Integer commentCount;
        private Long lastUpdateTime;
        private Integer likeCount;
        private Integer likeStatus;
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
     * Also a non-static inner class, created from outside as outer.new TrendsContentOutput(). Its
     * field names match Trends getter names. All its numeric fields are boxed, so missing values
     * read as null.
     */
    public class TrendsContentOutput {

        private String commentContent;
        private Long createTime;
        private String linkUrl;
        private String rssContent;
        private String rssId;
        private Integer showType;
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
