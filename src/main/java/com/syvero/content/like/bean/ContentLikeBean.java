/*
 * Mutable holder for one like entry: the five IContentLikeBean values plus the liker's feed
 * object, a name-card exchange flag and a remark name, each set through a plain setter.
 */
package com.syvero.content.like.bean;

import com.syvero.content.feed.impl.ContentFeed;
import com.syvero.content.like.IContentLikeBean;

public class ContentLikeBean implements IContentLikeBean {

    /**
     * For entries added by AContentLikePresenter.requestDoLike this is the local clock in
     * milliseconds at the moment the server confirmed the like.
     */
    private Long createTime;
    /**
     * The presenter finds entries by this value on unlike and in containFeedId, and only the first
     * match is removed.
     */
    private String feedId;
    private String feedTitle;
    /**
     * When loading the next page, the presenter sends the likeId of the last entry it holds as
     * endId, so entries without one leave the paging cursor null.
     */
    private String likeId;
    private String rssId;
    // feed的TN数据的实体对象
    private ContentFeed feed;
    // 是否是名片交换
    private boolean exchanged;
    // 名片交换后，本地显示的备注名
    private String remarkName;

    @Override
    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    @Override
    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    @Override
    public String getFeedTitle() {
        return feedTitle;
    }

    public void setFeedTitle(String feedTitle) {
        this.feedTitle = feedTitle;
    }

    @Override
    public String getLikeId() {
        return likeId;
    }

    public void setLikeId(String likeId) {
        this.likeId = likeId;
    }

    @Override
    public String getRssId() {
        return rssId;
    }

    public void setRssId(String rssId) {
        this.rssId = rssId;
    }

    public ContentFeed getFeed() {
        return feed;
    }

    public void setFeed(ContentFeed feed) {
        this.feed = feed;
    }

    public boolean isExchanged() {
        return exchanged;
    }

    public void setExchanged(boolean exchanged) {
        this.exchanged = exchanged;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

}
