/*
 * Holds one group, or one entry of a group, of the contact home, with a plain getter and setter
 * per field and no checks on what is set. Nothing is derived: each value is read back exactly as
 * it was stored. Unset fields read as null for text and the list, 0 for integerGroupType and
 * redNum, and false for showGroup and showGroupItem. A fresh bean therefore has group type 0 and
 * no red points. feedList keeps the very list object that was passed to its setter.
 */
package com.syvero.contact.bean;

import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

/**
 * 通讯录首页的一个分组或分组项，来自contact.json
 */
public class ContactGroupBean {

    private String groupId;//分组id
    private String appId;//分组项id
    private String title;
    private String subtitle;
    private String icon;
    /**
     * Kept as text, so checks must compare with the strings "1" and "2", not with numbers.
     */
    private String type;//1 mwap 2 native
    private String url;
    private int integerGroupType;//0 普通 1 广告 2 最近联系人
    /**
     * An int, so it is never null; it reads 0 until set.
     */
    private int redNum;//红点数
    private boolean showGroup;
    private boolean showGroupItem;
    private List<TNPFeed> feedList;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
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

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getIntegerGroupType() {
        return integerGroupType;
    }

    public void setIntegerGroupType(int integerGroupType) {
        this.integerGroupType = integerGroupType;
    }

    public int getRedNum() {
        return redNum;
    }

    public void setRedNum(int redNum) {
        this.redNum = redNum;
    }

    public boolean isShowGroup() {
        return showGroup;
    }

    public void setShowGroup(boolean showGroup) {
        this.showGroup = showGroup;
    }

    public boolean isShowGroupItem() {
        return showGroupItem;
    }

    public void setShowGroupItem(boolean showGroupItem) {
        this.showGroupItem = showGroupItem;
    }

    public List<TNPFeed> getFeedList() {
        return feedList;
    }

    public void setFeedList(List<TNPFeed> feedList) {
        this.feedList = feedList;
    }
}
