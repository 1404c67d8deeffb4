/*
 * Serializable view of one comment: its text, creation time and id, the commenting feed's id,
 * avatar, title and subtitle, an rss id, the to-feed id and title, the to-comment id, and attached
 * pictures. Fields are plain values set one by one; only getContent adds logic, substituting an
 * empty string for null text so callers can display or measure it without a null check.
 */
package com.syvero.content.bean;

import java.io.Serializable;
import java.util.List;

public class CommentOutput implements Serializable {

    private String                content;
    /**
     * createTime, commentId and toCommentId are stored as long, while setCreateTime, setCommentId
     * and setToCommentId take an int that Java widens to long on assignment.
     */
    private long                  createTime;
    private String                feedAvatar;
    private String                feedId;
    private String                feedTitle;
    private String                feedSubtitle;
    private long                  commentId;
    private String                rssId;
    private String                toFeedId;
    private String                toFeedTitle;
    /**
     * The list reference is stored as given, with no copy, so later changes the caller makes to
     * that list show through getPictureList.
     */
    private List<PictureOutPut>   pictureList;
    private long                  toCommentId;

    public long getCommentId() {
        return commentId;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public String getContent() {
        // Never returns null: a null content yields an empty string, while every other getter in
        // this class returns its field unchanged.
        return content != null? content : "";
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public String getFeedAvatar() {
        return feedAvatar;
    }

    public void setFeedAvatar(String feedAvatar) {
        this.feedAvatar = feedAvatar;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getFeedSubtitle() {
        return feedSubtitle;
    }

    public void setFeedSubtitle(String feedSubtitle) {
        this.feedSubtitle = feedSubtitle;
    }

    public String getFeedTitle() {
        return feedTitle;
    }

    public void setFeedTitle(String feedTitle) {
        this.feedTitle = feedTitle;
    }

    public String getRssId() {
        return rssId;
    }

    public void setRssId(String rssId) {
        this.rssId = rssId;
    }

    public long getToCommentId() {
        return toCommentId;
    }

    public void setToCommentId(int toCommentId) {
        this.toCommentId = toCommentId;
    }

    public String getToFeedId() {
        return toFeedId;
    }

    public void setToFeedId(String toFeedId) {
        this.toFeedId = toFeedId;
    }

    public String getToFeedTitle() {
        return toFeedTitle;
    }

    public void setToFeedTitle(String toFeedTitle) {
        this.toFeedTitle = toFeedTitle;
    }

    public List<PictureOutPut> getPictureList() {
        return pictureList;
    }

    public void setPictureList(List<PictureOutPut> pictureList) {
        this.pictureList = pictureList;
    }
}
