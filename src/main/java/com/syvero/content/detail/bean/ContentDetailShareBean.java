/*
 * Holds everything a shared-post row needs. That covers the card of the original (title, icon, web
 * link and protocol address), what the sharer wrote, who wrote and who shared it, the post's ids
 * and show type, its raw content, counts, like status, time and status. Its type is fixed at 6.
 * Many fields have setters but no getter in this class, so nothing here reads them back once
 * written.
 */
package com.syvero.content.detail.bean;

import com.syvero.content.detail.IContentDetailItemBean;

/**
 * A shared post shown in a content detail (type 6): the card of the original, what the sharer said, and the post's counts.
 */
public class ContentDetailShareBean implements IContentDetailItemBean {

    /**
     * Title and icon have getters only; nothing in this class writes them, so they come from
     * parsing alone and stay null otherwise.
     */
    private String title;
    private String icon;
    private String linkUrl;
    private String toonProtocolUrl;
    private String commentContent;
    private String authorFeedId;
    private String sharerFeedId;
    private String appId;
    /**
     * Boxed, so the trend id stays null until set, as does the show type below.
     */
    private Long trendsId;
    private String rssId;
    private Integer showType;
    /**
     * The raw content text is stored as given, without parsing, so its format is left to whoever
     * reads it.
     */
    private String rssContent;
    /**
     * The primitive counts, like status, time and status default to 0, so an unset like count
     * reads 0 and cannot be told from a real zero.
     */
    private int commentCount;
    private int likeCount;
    private int likeStatus;
    private long createTime;
    private int status;

    @Override
    public int getType() {
        return 6;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getToonProtocolUrl() {
        return toonProtocolUrl;
    }

    public void setToonProtocolUrl(String toonProtocolUrl) {
        this.toonProtocolUrl = toonProtocolUrl;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public String getAuthorFeedId() {
        return authorFeedId;
    }

    public void setAuthorFeedId(String authorFeedId) {
        this.authorFeedId = authorFeedId;
    }

    public String getSharerFeedId() {
        return sharerFeedId;
    }

    public void setSharerFeedId(String sharerFeedId) {
        this.sharerFeedId = sharerFeedId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setTrendsId(Long trendsId) {
        this.trendsId = trendsId;
    }

    public void setRssId(String rssId) {
        this.rssId = rssId;
    }

    public void setShowType(Integer showType) {
        this.showType = showType;
    }

    public void setRssContent(String rssContent) {
        this.rssContent = rssContent;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setLikeStatus(int likeStatus) {
        this.likeStatus = likeStatus;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
