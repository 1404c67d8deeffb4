/*
 * Pairs a forum id with a level, both strings; the level is not parsed here, so comparing levels
 * means converting them first.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

public class MyForumLevelBean implements Serializable {
    private String forumId;
    private String level;

    public String getForumId() {
        return forumId;
    }

    public void setForumId(String forumId) {
        this.forumId = forumId;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }
}
