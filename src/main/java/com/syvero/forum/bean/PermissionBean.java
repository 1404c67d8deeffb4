/*
 * Pairs a permission string with a feed ID and an optional TNPFeed object. The two feed references
 * are separate fields, so nothing keeps feedId equal to the feed's ID.
 */
package com.syvero.forum.bean;

import com.syvero.toon.router.provider.feed.TNPFeed;

public class PermissionBean {
    private String permission;
    private String feedId;
    private TNPFeed feed;

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public TNPFeed getFeed() {
        return feed;
    }

    public void setFeed(TNPFeed feed) {
        this.feed = feed;
    }

    /**
     * Embeds the feed's own toString, or the text "null" when no feed is set.
     */
    @Override
    public String toString() {
        return "PermissionBean{" +
                "permission='" + permission + '\'' +
                ", feedId='" + feedId + '\'' +
                ", feed=" + feed +
                '}';
    }
}
