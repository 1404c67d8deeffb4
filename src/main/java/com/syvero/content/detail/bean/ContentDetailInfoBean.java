/*
 * Holds only the forum id parsed from the infos JSON text, read back unchanged.
 */
package com.syvero.content.detail.bean;

/**
 * The "infos" of a content (a JSON text): the forum it was posted in.
 */
public class ContentDetailInfoBean {

    private String forumId;

    public String getForumId() {
        return forumId;
    }
}
