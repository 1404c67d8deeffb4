/*
 * Read-only holder of the four strings a forum card shows. None of them has a setter, so each one
 * stays null in a new instance.
 */
package com.syvero.collections.bean;

import java.io.Serializable;

/**
 * A collected forum (object type of a forum card): its id, title, subtitle and avatar.
 */
public class ForumBean implements Serializable {

    private String forumId;
    private String title;
    private String subtitle;
    private String avatarId;

    public String getForumId() {
        return forumId;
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
