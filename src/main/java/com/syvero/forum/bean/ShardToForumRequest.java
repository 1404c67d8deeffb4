/*
 * Request bean naming a feed, a group feed and a shared feed by id, plus the icon, link url,
 * subtitle and title of the shared item. Its icon, subtitle and title match
 * TrendsHomePageShareContent field by field, so such content can fill them directly; no field is
 * checked or defaulted here.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

public class ShardToForumRequest implements Serializable {
    /**
     * The three feed ids are kept separately and none is derived from another, so each must be set
     * on its own.
     */
    private String feedId;
    private String groupFeedId;
    private String shareFeedId;
    private String icon;
    private String linkUrl;
    private String subtitle;
    private String title;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getGroupFeedId() {
        return groupFeedId;
    }

    public void setGroupFeedId(String groupFeedId) {
        this.groupFeedId = groupFeedId;
    }

    public String getShareFeedId() {
        return shareFeedId;
    }

    public void setShareFeedId(String shareFeedId) {
        this.shareFeedId = shareFeedId;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
