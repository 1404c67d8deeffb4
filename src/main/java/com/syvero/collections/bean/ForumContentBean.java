/*
 * Holds a forum entry's detail content, source, forum id, content id and title as strings, plus an
 * int moderatorable value, with plain accessors and no validation.
 */
package com.syvero.collections.bean;

public class ForumContentBean {
    private String detailContent;
    private String from;
    private String forumId;
    private String contentId;
    private String title;
    /**
     * A primitive int, so it reads 0 rather than null when never set; the setter accepts any int,
     * and no range is enforced.
     */
    private int moderatorable;

    public String getDetailContent() {
        return detailContent;
    }

    public void setDetailContent(String detailContent) {
        this.detailContent = detailContent;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getForumId() {
        return forumId;
    }

    public void setForumId(String forumId) {
        this.forumId = forumId;
    }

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

    public int getModeratorable() {
        return moderatorable;
    }

    public void setModeratorable(int moderatorable) {
        this.moderatorable = moderatorable;
    }
}
