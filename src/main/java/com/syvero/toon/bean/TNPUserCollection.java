/*
 * Holds one collected item with getters only. With no setters or constructor, its fields are
 * filled reflectively or stay null.
 */
package com.syvero.toon.bean;

/**
 * An item the user collected: the feed it came from, its title, subtitle and avatar.
 */
public class TNPUserCollection {

    private String feedId;
    private String title;
    private String subtitle;
    private String avatarId;

    public String getFeedId() {
        return feedId;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getAvatarId() {
        return avatarId;
    }
}
