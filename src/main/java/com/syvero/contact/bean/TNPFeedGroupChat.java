/*
 * Stores one group chat's identity, naming, membership counts, status and do-not-disturb setting
 * as a Serializable bean that also implements IRouter. Several accessors use names that differ
 * from their fields, so the group id, name and head image are reached through getGroupId,
 * getGroupName and getGroupHeadImage. All fields are Strings or primitives, so Java serialization
 * can write the whole object.
 */
package com.syvero.contact.bean;

import com.solbeto.router.interfaces.IRouter;

import java.io.Serializable;

/**
 * 群组
 */
public class TNPFeedGroupChat implements Serializable, IRouter {

    private String groupChatId;
    private String groupChatName;
    private String groupChatHeadImage;
    private String topic;
    private String creatorFeedId;
    private String myFeedId;
    private int maxNum;
    /**
     * Held as a long while maxNum is an int; no accessor compares the two or keeps currNum within
     * maxNum.
     */
    private long currNum;
    /**
     * Starts at 1, as does groupType, so an instance that is never given a status or type reports
     * 1 rather than 0.
     */
    private int status = 1;
    /**
     * Kept as a long, unlike the String version used by TNPContactFeedList.
     */
    private long version;

    private String chatRoomId;

    private int groupType = 1;

    private String titlePinyin;


    /**
     * 免打扰状态
     */
    private int disturbStatus = 0;


    public String getCreatorFeedId() {
        return creatorFeedId;
    }

    public void setCreatorFeedId(String creatorFeedId) {
        this.creatorFeedId = creatorFeedId;
    }

    /**
     * Returns groupChatId; setGroupId writes the same field.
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

    /**
     * Reads groupChatName, the field that setGroupName writes.
     */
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

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }
}
