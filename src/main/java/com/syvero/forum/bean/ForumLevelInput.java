/*
 * Holds the message id, user id and forum ids of a forum level request. Only msgId has a getter;
 * the other two are written but never read here.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

public class ForumLevelInput implements Serializable {
    private String msgId;
    private String userId;
    /**
     * All forum ids travel together in one string.
     */
    private String forumIds;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setForumIds(String forumIds) {
        this.forumIds = forumIds;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
