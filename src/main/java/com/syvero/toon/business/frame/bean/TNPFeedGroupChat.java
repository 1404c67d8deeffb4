/*
 * Describes a group chat for passing through the router and Java serialization: ids, name, topic,
 * head image, member counts, status flags, the viewer's feed id, a chat room id and a pinyin
 * title. The accessors read and write the fields directly, with no checks. getGroupId,
 * getGroupName and getGroupHeadImage, and their setters, map to groupChatId, groupChatName and
 * groupChatHeadImage.
 */
package com.syvero.toon.business.frame.bean;

import com.syvero.toon.business.frame.config.FrameConfig;
import com.solbeto.router.interfaces.IRouter;

import java.io.Serializable;

public class TNPFeedGroupChat implements Serializable,IRouter {
    private String groupChatId;
    private String groupChatName;
    private String creatorFeedId;
    private String topic;
    /**
     * Starts at 1, so a new object counts as a discussion group until setGroupType changes it.
     */
    private int groupType = 1;  //  1(讨论组)、2(群聊)
    private String groupChatHeadImage;
    /**
     * The current member count is a long while maxNum is an int, and nothing here checks one
     * against the other.
     */
    private long currNum;
    private int maxNum;
    /**
     * Starts at 1, available, so a fresh object is usable unless status is set to 0.
     */
    private int status = 1; //  0(不可用)、1(可用)
    /**
     * Starts from the FrameConfig.CLOSE_DISTURB constant, so do-not-disturb begins closed until
     * setDisturbStatus changes it.
     */
    private int disturbStatus = FrameConfig.CLOSE_DISTURB;  // 0：关闭，1：开启
    private String myFeedId;
    private String chatRoomId;
    /**
     * Set and read as given; nothing here derives it from groupChatName.
     */
    private String titlePinyin;


    public String getCreatorFeedId() {
        return creatorFeedId;
    }

    public void setCreatorFeedId(String creatorFeedId) {
        this.creatorFeedId = creatorFeedId;
    }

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

    public void setGroupName(String groupName) {
        this.groupChatName = groupName;
    }

    public String getGroupHeadImage() {
        return groupChatHeadImage;
    }

    public void setGroupHeadImage(String groupHeadImage) {
        this.groupChatHeadImage = groupHeadImage;
    }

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
