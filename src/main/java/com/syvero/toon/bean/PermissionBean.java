/*
 * Groups a permission string with a feed id and a TNPFeed object; the id and the object are set
 * separately, and nothing here keeps them consistent.
 */
package com.syvero.toon.bean;

import com.syvero.toon.router.provider.feed.TNPFeed;

public class PermissionBean {
    private String permission ;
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

    @Override
    public String toString() {
        // Strings are wrapped in single quotes and feed uses its own toString, so with only feedId
        // "12" set the result is PermissionBean{permission='null', feedId='12', feed=null}.
        return "PermissionBean{" +
                "permission='" + permission + '\'' +
                ", feedId='" + feedId + '\'' +
                ", feed=" + feed +
                '}';
    }
}
