/*
 * Serializable bean for one top entry: the id of its content and its title, both plain strings
 * with no checks and null until set.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

public class ForumMainTopsContentItem implements Serializable {
    private String contentId;
    private String title;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
