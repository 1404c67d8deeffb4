/*
 * Request bean pairing a forum id with a user id, both strings with plain accessors and no checks.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

public class TalentRequest implements Serializable {
    private String forumId;
    private String userId;

    public String getForumId() {
        return forumId;
    }

    public void setForumId(String forumId) {
        this.forumId = forumId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
