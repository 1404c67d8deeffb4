/*
 * Request bean that carries a feed id together with a title and content for it. None of the three
 * is checked here, so a null or empty title or content passes through as given.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

public class TNPGroupAfficheInputForm implements Serializable {
    private String feedId;
    private String title;
    private String content;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
