package com.syvero.forum.bean;

import java.io.Serializable;

public class MyForumResponse implements Serializable {
    private String forumIds;

    public String getForumIds() {
        return forumIds;
    }

    public void setForumIds(String forumIds) {
        this.forumIds = forumIds;
    }
}
