/*
 * Request body that counts a topic page view, made of the topic's content id and the viewing
 * user's id, both set through setters.
 */
package com.syvero.interact.bean;

import java.io.Serializable;

/**
 * Counts a page view of a topic.
 */
public class TopicDetailAddPVInput implements Serializable {
    private String contentId;
    private String userId;

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
