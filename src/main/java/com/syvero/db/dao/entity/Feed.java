/*
 * Holds thirteen String fields, with an empty constructor, an all-argument constructor, and a
 * getter and setter for each field. No field is validated or derived from another. For example,
 * titlePinYin is not computed from title, and birthday is stored as text with no format check.
 * Each setter stores its argument as given, null included, and each getter returns it unchanged.
 */
package com.syvero.db.dao.entity;

/**
 * Entity mapped to table "feed".
 */
public class Feed {

    /**
     * Every field is a String, so values such as birthday, sex or serviceLevel keep whatever text
     * form the caller supplies; no parsing or range check happens here.
     */
    private String feedId;
    private String title;
    private String subtitle;
    private String avatarId;
    private String userId;
    private String titlePinYin;
    private String tag;
    private String sex;
    private String birthday;
    private String comId;
    private String exchangeMode;
    private String serviceLevel;
    private String socialLevel;

    /**
     * Leaves all thirteen fields null, feedId included.
     */
    public Feed() {
    }

    /**
     * Assigns arguments in declaration order. All parameters share the String type, so swapping
     * two arguments at a call site still compiles but stores values in the wrong fields.
     */
    public Feed(String feedId, String title, String subtitle, String avatarId, String userId, String titlePinYin, String tag, String sex, String birthday, String comId, String exchangeMode, String serviceLevel, String socialLevel) {
        this.feedId = feedId;
        this.title = title;
        this.subtitle = subtitle;
        this.avatarId = avatarId;
        this.userId = userId;
        this.titlePinYin = titlePinYin;
        this.tag = tag;
        this.sex = sex;
        this.birthday = birthday;
        this.comId = comId;
        this.exchangeMode = exchangeMode;
        this.serviceLevel = serviceLevel;
        this.socialLevel = socialLevel;
    }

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

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getAvatarId() {
        return avatarId;
    }

    public void setAvatarId(String avatarId) {
        this.avatarId = avatarId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTitlePinYin() {
        return titlePinYin;
    }

    public void setTitlePinYin(String titlePinYin) {
        this.titlePinYin = titlePinYin;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getComId() {
        return comId;
    }

    public void setComId(String comId) {
        this.comId = comId;
    }

    public String getExchangeMode() {
        return exchangeMode;
    }

    public void setExchangeMode(String exchangeMode) {
        this.exchangeMode = exchangeMode;
    }

    public String getServiceLevel() {
        return serviceLevel;
    }

    public void setServiceLevel(String serviceLevel) {
        this.serviceLevel = serviceLevel;
    }

    public String getSocialLevel() {
        return socialLevel;
    }

    public void setSocialLevel(String socialLevel) {
        this.socialLevel = socialLevel;
    }
}
