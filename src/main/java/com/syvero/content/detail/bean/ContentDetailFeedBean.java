/*
 * Holds the author row that opens a content detail: card id, title and subtitle, avatar, creation
 * time, source and identity, each set one by one with no checks. Its type is fixed at -1, so it
 * never matches the body types 0 to 7 or the tab and divider types used by the other rows.
 */
package com.syvero.content.detail.bean;

import com.syvero.content.detail.IContentDetailItemBean;

/**
 * The author row at the top of a content detail (type -1).
 */
public class ContentDetailFeedBean implements IContentDetailItemBean {

    private String feedId;
    private String title;
    private String subtitle;
    private String avatarId;
    /**
     * Boxed, so a missing time stays null; unboxing it to format a date would throw then.
     */
    private Long createTime;
    private String fromSource;
    /**
     * Boxed and unchecked; null when the reply gives no identity for the author.
     */
    private Integer identity;

    @Override
    public int getType() {
        return -1;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getAvatarId() {
        return avatarId;
    }

    public void setAvatarId(String avatarId) {
        this.avatarId = avatarId;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public String getFromSource() {
        return fromSource;
    }

    public void setFromSource(String fromSource) {
        this.fromSource = fromSource;
    }

    public Integer getIdentity() {
        return identity;
    }

    public void setIdentity(Integer identity) {
        this.identity = identity;
    }
}
