/*
 * Describes one comment made by a feed on group content. It holds the comment text and an optional
 * image with its size, the content and group it belongs to, the commenter and recipient feed IDs,
 * a creation time, and display extras: forum name, commenter name, avatar, subtitle and level. It
 * is Serializable and has a no-argument constructor plus a full constructor for the core fields.
 * The collapsed flag, true by default, is the only field with an initial value.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

public class MyCommentBean implements Serializable {

    /**
     * Leaves every field null or zero except collapsed, which stays true. createTime is null here,
     * so unboxing getCreateTime() into a long would throw a NullPointerException.
     */
    public MyCommentBean() {
    }

    /**
     * Sets the thirteen core fields and leaves level, forumName, feedName, feedAvatar and
     * feedSubtitle null. The primitive createTime is boxed into the Long field, so after this
     * constructor getCreateTime() is never null.
     */
    public MyCommentBean(String commentContent, String commentId, int commentImageHeight, int commentImageWidth, String commentImageUrl, String contentId, long createTime, String feedId, String groupFeedId, String imageUrl, String text, String title, String toFeedId) {
        this.commentContent = commentContent;
        this.commentId = commentId;
        this.commentImageHeight = commentImageHeight;
        this.commentImageWidth = commentImageWidth;
        this.commentImageUrl = commentImageUrl;
        this.contentId = contentId;
        this.createTime = createTime;
        this.feedId = feedId;
        this.groupFeedId = groupFeedId;
        this.imageUrl = imageUrl;
        this.text = text;
        this.title = title;
        this.toFeedId = toFeedId;
    }

    private String level;
    private String commentContent;
    private String commentId;
    private int commentImageHeight;
    private int commentImageWidth;
    private String commentImageUrl;
    private String contentId;
    /**
     * Held as a boxed Long so it can be absent, while the constructor and one setter take a
     * primitive long.
     */
    private Long createTime;
    private String feedId;
    private String groupFeedId;
    private String imageUrl;
    private String text;
    private String title;
    private String toFeedId;
    private String forumName;
    private String feedName;
    private String feedAvatar;
    private String feedSubtitle;
    private boolean collapsed = true;

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    /**
     * Width and height are primitive ints, so unset values read as 0 rather than null.
     */
    public int getCommentImageHeight() {
        return commentImageHeight;
    }

    public void setCommentImageHeight(int commentImageHeight) {
        this.commentImageHeight = commentImageHeight;
    }

    public int getCommentImageWidth() {
        return commentImageWidth;
    }

    public void setCommentImageWidth(int commentImageWidth) {
        this.commentImageWidth = commentImageWidth;
    }

    public String getCommentImageUrl() {
        return commentImageUrl;
    }

    public void setCommentImageUrl(String commentImageUrl) {
        this.commentImageUrl = commentImageUrl;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public Long getCreateTime() {
        return createTime;
    }

    /**
     * Overloaded with setCreateTime(Long). A primitive argument picks this method and is boxed
     * when stored. A Long argument, including null, picks the other one.
     */
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getGroupFeedId() {
        return groupFeedId;
    }

    public void setGroupFeedId(String groupFeedId) {
        this.groupFeedId = groupFeedId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getToFeedId() {
        return toFeedId;
    }

    public void setToFeedId(String toFeedId) {
        this.toFeedId = toFeedId;
    }

    /**
     * Accepts null, which clears the time, and getCreateTime() then returns null.
     */
    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    /**
     * Starts true for each new instance, whichever constructor is used, because the field
     * initializer runs before either constructor body.
     */
    public boolean isCollapsed() {
        return collapsed;
    }

    public void setCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
    }

    public String getForumName() {
        return forumName;
    }

    public void setForumName(String forumName) {
        this.forumName = forumName;
    }

    public String getFeedName() {
        return feedName;
    }

    public void setFeedName(String feedName) {
        this.feedName = feedName;
    }

    public String getFeedAvatar() {
        return feedAvatar;
    }

    public void setFeedAvatar(String feedAvatar) {
        this.feedAvatar = feedAvatar;
    }

    public String getFeedSubtitle() {
        return feedSubtitle;
    }

    public void setFeedSubtitle(String feedSubtitle) {
        this.feedSubtitle = feedSubtitle;
    }
}
