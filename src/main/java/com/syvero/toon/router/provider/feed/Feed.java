/*
 * Plain mutable bean: each getter and setter stores and returns its value unchanged, with no
 * checks or defaults, so any field can be null. Values that look numeric, such as count, version
 * and the three level fields, are all held as Strings; only exchangeMode is a number. No
 * serialVersionUID is declared, so the runtime derives one from the class structure, and adding or
 * removing a field makes older serialized copies fail to load.
 */
package com.syvero.toon.router.provider.feed;

import java.io.Serializable;

/**
 * Base of the feed beans (cards, groups, contacts) that modules pass to each other through the
 * router; the fields are as the services send them.
 */
public class Feed implements Serializable {

    private String avatarId;
    private String sex;
    private String title;
    private String subtitle;
    private String feedId;
    private String birthday;
    private String userId;
    private String tag;
    private String reserved;
    private String titlePinYin;
    /**
     * Boxed Integer, so it is null when the value is left out. Unboxing it into an int without a
     * null check throws NullPointerException.
     */
    private Integer exchangeMode;
    private String comId;
    private String keyword;
    /**
     * A String here, whereas TNPGetGroupInput takes a version as a Long, so passing one to the
     * other needs a conversion.
     */
    private String version;
    private String socialLevel;
    private String consumeLevel;
    private String serviceLevel;
    /**
     * Held as a String, so callers must parse it before counting with it. Parsing throws on null
     * or non-digit text.
     */
    private String count;

    public String getAvatarId() {
        return avatarId;
    }

    public void setAvatarId(String avatarId) {
        this.avatarId = avatarId;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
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

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getReserved() {
        return reserved;
    }

    public void setReserved(String reserved) {
        this.reserved = reserved;
    }

    public String getTitlePinYin() {
        return titlePinYin;
    }

    public void setTitlePinYin(String titlePinYin) {
        this.titlePinYin = titlePinYin;
    }

    public Integer getExchangeMode() {
        return exchangeMode;
    }

    public void setExchangeMode(Integer exchangeMode) {
        this.exchangeMode = exchangeMode;
    }

    public String getComId() {
        return comId;
    }

    public void setComId(String comId) {
        this.comId = comId;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getSocialLevel() {
        return socialLevel;
    }

    public void setSocialLevel(String socialLevel) {
        this.socialLevel = socialLevel;
    }

    public String getConsumeLevel() {
        return consumeLevel;
    }

    public void setConsumeLevel(String consumeLevel) {
        this.consumeLevel = consumeLevel;
    }

    public String getServiceLevel() {
        return serviceLevel;
    }

    public void setServiceLevel(String serviceLevel) {
        this.serviceLevel = serviceLevel;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
