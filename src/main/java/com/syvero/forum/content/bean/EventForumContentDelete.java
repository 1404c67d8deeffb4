/*
 * Pairs a contentId with a forumId. Both are plain strings stored without checks, so either may
 * come back null or empty.
 */
package com.syvero.forum.content.bean;

public class EventForumContentDelete {

    private String contentId;
    private String forumId;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getForumId() {
        return forumId;
    }

    public void setForumId(String forumId) {
        this.forumId = forumId;
    }
}
