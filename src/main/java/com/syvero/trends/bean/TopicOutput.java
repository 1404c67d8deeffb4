/*
 * Holds one topic's data as thirteen String fields, each with a plain getter and setter and no
 * logic of its own. Every value is a String, including the counts and the subscribe status, so
 * callers must parse the values themselves and expect null for any field that was never set.
 * TopicsBean carries five of these fields under the same names.
 */
package com.syvero.trends.bean;

public class TopicOutput {
    private String backImg;
    private String category;
    /**
     * commentSumCount, contentCount, likeSumCount and sumTotalCount are all text. To use a value
     * such as "12" as a number it must go through Integer.parseInt, which throws
     * NumberFormatException for null or non-numeric text.
     */
    private String commentSumCount;
    private String contentCount;
    private String description;
    private String likeSumCount;
    private String listImg;
    /**
     * Kept as a String rather than a boolean, so checks against it compare text, and this class
     * does not define which values it may hold.
     */
    private String subscribeStatus;
    private String sumTotalCount;
    private String title;
    private String toonType;
    private String topicId;
    private String userId;

    public String getSumTotalCount() {
        return sumTotalCount;
    }

    public void setSumTotalCount(String sumTotalCount) {
        this.sumTotalCount = sumTotalCount;
    }

    public String getBackImg() {
        return backImg;
    }

    public void setBackImg(String backImg) {
        this.backImg = backImg;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCommentSumCount() {
        return commentSumCount;
    }

    public void setCommentSumCount(String commentSumCount) {
        this.commentSumCount = commentSumCount;
    }

    public String getContentCount() {
        return contentCount;
    }

    public void setContentCount(String contentCount) {
        this.contentCount = contentCount;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLikeSumCount() {
        return likeSumCount;
    }

    public void setLikeSumCount(String likeSumCount) {
        this.likeSumCount = likeSumCount;
    }

    public String getListImg() {
        return listImg;
    }

    public void setListImg(String listImg) {
        this.listImg = listImg;
    }

    public String getSubscribeStatus() {
        return subscribeStatus;
    }

    public void setSubscribeStatus(String subscribeStatus) {
        this.subscribeStatus = subscribeStatus;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getToonType() {
        return toonType;
    }

    public void setToonType(String toonType) {
        this.toonType = toonType;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
