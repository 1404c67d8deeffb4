/*
 * Holds an announcement's id, title, content and update time as a serializable bean. content_id
 * has a getter but no setter, so nothing in this class writes it.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

public class ForumAnnouncementBean implements Serializable {
    private String content_id;
    private String title;
    private String content;
    /**
     * A Long, so an unset time is null, not 0.
     */
    private Long updateTime;

    public String getContent_id() {
        return content_id;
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

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }
}
