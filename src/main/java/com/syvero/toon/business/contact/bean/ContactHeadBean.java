/*
 * Serializable holder for a contact head's display texts, image and ids. It is filled and read
 * through plain getters and setters with no checks. Every field is a String and stays null until
 * it is set.
 */
package com.syvero.toon.business.contact.bean;

/**
 * Implementing Serializable lets a whole instance be written out, for example into a Bundle; all
 * of its fields are Strings, which are serializable as well.
 */
public class ContactHeadBean implements java.io.Serializable {
    private String feedId;
    private String title;
    private String subTitle;
    private String imageUrl;
    private String userId;
    private String belongWithFeedId;
    /**
     * remarkName is kept apart from title, and nothing here chooses between them.
     */
    private String remarkName;
    private String blackStatus;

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

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getBelongWithFeedId() {
        return belongWithFeedId;
    }

    public void setBelongWithFeedId(String belongWithFeedId) {
        this.belongWithFeedId = belongWithFeedId;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public String getBlackStatus() {
        return blackStatus;
    }

    public void setBlackStatus(String blackStatus) {
        this.blackStatus = blackStatus;
    }
}
