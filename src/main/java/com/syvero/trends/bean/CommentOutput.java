/*
 * Describes one comment or like as returned to the client, with author, target, reply and picture
 * fields. It has getters and setters only. getContent substitutes an empty string for null, and
 * each of the three long fields has both an int and a long setter.
 */
package com.syvero.trends.bean;

import java.io.Serializable;
import java.util.List;

public class CommentOutput implements Serializable {
    /**
     * Primitive long, so an id that is never set reads 0 rather than null; the same holds for
     * createTime and toCommentId.
     */
    private long commentId;// 评论或点赞ID
    private String content;// 评论内容
    private long createTime;// 评论时间
    private String feedAvatar;// 评论人头像路径
    private String feedId;// 发布评论或点赞的feedId
    private String feedSubtitle;// 发布评论或点赞的feedSubtitle
    private String feedTitle;// 发布评论或点赞的feedTitle
    private String rssId;// 被评论或点赞的Id
    private long toCommentId;// 被回复的评论ID
    private String toFeedId;// 被回复人feedId,如果不是回复别人而只评论自己，此字段为空
    private String toFeedTitle;// 被回复人Title,如果不是回复别人而只评论自己，此字段为空
    private List<PictureOutPut> pictureList;
    private String contentId;
    private String topicId;

    public long getCommentId() {
        return commentId;
    }

    /**
     * Takes an int and widens it to long. A call with an int argument picks this overload and one
     * with a long argument picks the one further down; both write the same field.
     */
    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public String getContent() {
        // Never returns null: unset content becomes "", so callers can call string methods on the
        // result directly.
        return content != null ? content : "";
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * Int overload of the time setter; the value is widened to long, so 1000 is stored as 1000L,
     * and the long overload below writes the same field.
     */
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

    /**
     * Long overloads matching the int setters above; values beyond the int range can only be set
     * through these.
     */
    public void setCommentId(long commentId) {
        this.commentId = commentId;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setToCommentId(long toCommentId) {
        this.toCommentId = toCommentId;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

}
