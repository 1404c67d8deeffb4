/*
 * Holds a reduced topic record: listImg, subscribeStatus, title, topicId and sumTotalCount, with
 * the same names and String types as the matching TopicOutput fields, and plain getters and
 * setters. sumTotalCount is text, so numeric use needs parsing, and any unset field reads as null.
 */
package com.syvero.trends.bean;

public class TopicsBean {
    private String listImg;
    private String subscribeStatus;
    private String title;
    private String topicId;
    private String sumTotalCount;

    public String getSumTotalCount() {
        return sumTotalCount;
    }

    public void setSumTotalCount(String sumTotalCount) {
        this.sumTotalCount = sumTotalCount;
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

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }
}
