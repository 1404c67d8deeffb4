/*
 * Serializable bean describing one member: user and card ids, avatar, nickname, introduction,
 * permission type, age, sex, tags, first letter, creation time and three levels. Every field is a
 * String with a plain getter and setter and no checks, so each reads null until set, and values
 * such as age or the levels stay text until a caller parses them.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

public class ParticipantMemberBean implements Serializable {
    private String userId;
    private String cardId;
    private String avatar;
    private String nickname;
    private String introduction;
    /**
     * permissionType is a string code, the same field name GroupCardItem carries; nothing here
     * checks its value.
     */
    private String permissionType;
    /**
     * age is text, so Integer.parseInt on it throws NumberFormatException for null, empty or
     * non-digit values.
     */
    private String age;
    private String sex;
    /**
     * tag and groupMemberTag are independent; setting one leaves the other unchanged.
     */
    private String tag;
    /**
     * firstLetter is stored as given, not derived from nickname here, so the two can disagree if
     * only one is set.
     */
    private String firstLetter;
    private String createTime;
    private String groupMemberTag;
    /**
     * The consume, service and social levels are three separate strings with no link between them
     * in this class.
     */
    private String consumeLevel;
    private String serviceLevel;
    private String socialLevel;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getPermissionType() {
        return permissionType;
    }

    public void setPermissionType(String permissionType) {
        this.permissionType = permissionType;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getGroupMemberTag() {
        return groupMemberTag;
    }

    public void setGroupMemberTag(String groupMemberTag) {
        this.groupMemberTag = groupMemberTag;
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

    public String getSocialLevel() {
        return socialLevel;
    }

    public void setSocialLevel(String socialLevel) {
        this.socialLevel = socialLevel;
    }
}
