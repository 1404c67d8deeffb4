/*
 * Serializable group-chat record with the same fields and defaults as TNPFeedGroupChat, but it
 * does not implement IRouter and its accessors are named after the fields themselves, such as
 * getGroupChatId for groupChatId. Setters store whatever they receive, null included.
 */
package com.syvero.toonpay.luckymoney.bean;

import java.io.Serializable;

public class TNPFeedGroupChatBean implements Serializable {
    private String chatRoomId;
    /**
     * 群id
     */
    private String groupChatId;
    /**
     * 群名
     */
    private String groupChatName;
    /**
     * groupType starts at 1 on a new instance until setGroupType changes it.
     */
    private int groupType=1;
    private String topic;
    private String creatorFeedId;

    public String getCreatorFeedId() {
        return creatorFeedId;
    }

    public void setCreatorFeedId(String creatorFeedId) {
        this.creatorFeedId = creatorFeedId;
    }

    /**
     * Because accessor and field names match here, field-based and accessor-based mapping both see
     * groupChatId, unlike TNPFeedGroupChat's getGroupId.
     */
    public String getGroupChatId() {
        return groupChatId;
    }

    public void setGroupChatId(String groupChatId) {
        this.groupChatId = groupChatId;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getGroupChatName() {
        return groupChatName;
    }

    public void setGroupChatName(String groupChatName) {
        this.groupChatName = groupChatName;
    }
    /**
     * 群头像地址
     */
    private String groupChatHeadImage;

    /**
     * 群成员个数上限
     */
    private int maxNum;
    /**
     * 当前群成员个数
     */
    private long currNum;
    /**
     * status starts at 1 and disturbStatus at 0 on a new instance.
     */
    private int status=1;
    private int disturbStatus=0;
    private String myFeedId;

    /**
     * 群名称的拼音
     */
    private String titlePinyin;

    public String getGroupChatHeadImage() {
        return groupChatHeadImage;
    }

    public void setGroupChatHeadImage(String groupChatHeadImage) {
        this.groupChatHeadImage = groupChatHeadImage;
    }

    /**
     * maxNum is an int and currNum a long, so code comparing them widens maxNum; a full group of
     * 500 reads as currNum 500L and maxNum 500.
     */
    public int getMaxNum() {
        return maxNum;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public long getCurrNum() {
        return currNum;
    }

    public void setCurrNum(long currNum) {
        this.currNum = currNum;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getDisturbStatus() {
        return disturbStatus;
    }

    public void setDisturbStatus(int disturbStatus) {
        this.disturbStatus = disturbStatus;
    }

    public String getMyFeedId() {
        return myFeedId;
    }

    public void setMyFeedId(String myFeedId) {
        this.myFeedId = myFeedId;
    }

    public String getChatRoomId() {
        return chatRoomId;
    }

    public void setChatRoomId(String chatRoomId) {
        this.chatRoomId = chatRoomId;
    }

    /**
     * titlePinyin is set on its own; nothing here derives it from groupChatName, so the two can
     * disagree.
     */
    public String getTitlePinyin() {
        return titlePinyin;
    }

    public void setTitlePinyin(String titlePinyin) {
        this.titlePinyin = titlePinyin;
    }
}
