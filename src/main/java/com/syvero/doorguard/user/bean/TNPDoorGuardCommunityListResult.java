/*
 * Serializable bean for one community entry: its community id, the feed id it appears under, a
 * title and subtitle for display, and an avatar id.
 */
package com.syvero.doorguard.user.bean;

import java.io.Serializable;

/**
 * A community the user can apply to.
 */
public class TNPDoorGuardCommunityListResult implements Serializable {
    private String communityId;
    /**
     * The community id and feed id are separate fields, and neither is derived from the other
     * here.
     */
    private String feedId;
    private String title;
    private String subtitle;
    private String avatarId;

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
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
}
