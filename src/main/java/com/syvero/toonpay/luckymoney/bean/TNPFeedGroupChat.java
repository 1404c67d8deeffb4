/*
 * Serializable group-chat record holding the chat room, group and creator ids, the group type,
 * topic, name and head image, current and maximum member counts, status and disturb values, the
 * user's own feed id and the pinyin of the name. It is also an IRouter, so it can be passed
 * wherever that interface is taken. Each field has a plain getter and setter with no checks.
 */
package com.syvero.toonpay.luckymoney.bean;

import com.solbeto.router.interfaces.IRouter;

import java.io.Serializable;

public class TNPFeedGroupChat implements Serializable,IRouter{
    private String chatRoomId;

    private String creatorFeedId;
    /**
     * A new instance starts with groupType 1 until setGroupType changes it.
     */
    private int groupType=1;
    private String topic;
    /**
     * 群id
     */
    private String groupChatId;
    /**
     * 群名
     */
    private String groupChatName;
    /**
     * 群图像地址
     */
    private String groupChatHeadImage;
    /**
     * 当前群成员个数
     */
    private long currNum;
    /**
     * 群成员个数上限
     */
    private int maxNum;
    /**
     * A new instance starts with status 1 and disturbStatus 0.
     */
    private int status=1;
    private int disturbStatus=0;
    private String myFeedId;

    /**
     * 群名称的拼音
     */
    private String titlePinyin;

    public String getCreatorFeedId() {
        return creatorFeedId;
    }

    public void setCreatorFeedId(String creatorFeedId) {
        this.creatorFeedId = creatorFeedId;
    }

    /**
     * getGroupId and setGroupId read and write groupChatId, so code reading fields by name sees
     * groupChatId while accessor-based code sees groupId; the name and head-image accessors follow
     * the same pattern.
     */
    public String getGroupId() {
        return groupChatId;
    }

    public void setGroupId(String groupId) {
        this.groupChatId = groupId;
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

    public String getGroupName() {
        return groupChatName;
    }

    public void setGroupName(String groupChatName) {
        this.groupChatName = groupChatName;
    }

    public String getGroupHeadImage() {
        return groupChatHeadImage;
    }

    public void setGroupHeadImage(String groupChatHeadImage) {
        this.groupChatHeadImage = groupChatHeadImage;
    }

    /**
     * currNum is a long but maxNum is an int, so a comparison such as currNum 200 against maxNum
     * 200 widens maxNum to long before testing.
     */
    public long getCurrNum() {
        return currNum;
    }

    public void setCurrNum(long currNum) {
        this.currNum = currNum;
    }

    public int getMaxNum() {
        return maxNum;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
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

    public String getTitlePinyin() {
        return titlePinyin;
    }

    public void setTitlePinyin(String titlePinyin) {
        this.titlePinyin = titlePinyin;
    }
}
