/*
 * Plain data holder for one group-chat search hit. It carries the group's id, name and avatar,
 * plus the member card that matched, the kind of match, the matched name with its pinyin, and the
 * remark name with its pinyin. Every field is a String read and written through accessors. Nothing
 * is validated or defaulted, so any field may be null until it is set.
 */
package com.syvero.toon.message.chat.bean;

/**
 * 群聊搜索结果：群信息与命中的成员名称
 */
public class SearchGroupInfoBean {

    private String groupId; //群ID

    private String groupName; //群名称

    private String groupAvatar; //群头像

    private String feedId; //命中的成员名片

    /**
     * The match kind is kept as free text; no values are checked or mapped here.
     */
    private String type; //命中类型

    private String title; //命中的名称

    /**
     * This pinyin belongs to title, the matched name; remarkPinyin below belongs to remark.
     */
    private String pinyin; //名称拼音

    private String remark; //备注名

    private String remarkPinyin; //备注名拼音

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupAvatar() {
        return groupAvatar;
    }

    public void setGroupAvatar(String groupAvatar) {
        this.groupAvatar = groupAvatar;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRemarkPinyin(String remarkPinyin) {
        this.remarkPinyin = remarkPinyin;
    }
}
