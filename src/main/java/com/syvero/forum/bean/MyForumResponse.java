/*
 * Write-only bean: forumIds and userId have setters but no getters, so nothing in this class reads
 * them back.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

public class MyForumResponse implements Serializable {
    private String forumIds;
    private String userId;

    public void setForumIds(String forumIds) {
        this.forumIds = forumIds;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
