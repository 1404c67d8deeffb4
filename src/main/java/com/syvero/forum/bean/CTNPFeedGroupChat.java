/*
 * Serializable bean describing a group chat: its id, type, name, topic, head image, member counts,
 * creator, status flags, version and pinyin title. It is marked with IRouter. Several accessor
 * names differ from their field names: getGroupId/setGroupId use groupChatId,
 * getGroupName/setGroupName use groupChatName, and getGroupHeadImage/setGroupHeadImage use
 * groupChatHeadImage. Code that reads fields by name therefore sees the groupChat names, not the
 * accessor names.
 */
package com.syvero.forum.bean;

import com.solbeto.router.interfaces.IRouter;

import java.io.Serializable;

public class CTNPFeedGroupChat implements Serializable, IRouter {
    /**
     * Read and written only through getGroupId and setGroupId.
     */
    private String groupChatId;
    /**
     * Starts at 1 unless it is set.
     */
    private int groupType = 1;
    private String groupChatName;
    private String topic;//群简介
    private String groupChatHeadImage;
    /**
     * A long, while maxNum is an int, so comparing the two widens maxNum.
     */
    private long currNum;
    private int maxNum;
    private String creatorFeedId;
    /**
     * Both status flags have starting values, 1 and 0, so a new bean is not all zeros.
     */
    private int status = 1;
    private int disturbStatus = 0;
    private String myFeedId;
    /**
     * The capitalised field is reached through getChecked and setChecked, and starts as "1".
     */
    private String Checked = "1";
    private long version;
    private String titlePinyin;
    private String chatRoomId;

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public String getChecked() {
        return Checked;
    }

    public void setChecked(String checked) {
        this.Checked = checked;
    }

    public String getCreatorFeedId() {
        return creatorFeedId;
    }

    public void setCreatorFeedId(String creatorFeedId) {
        this.creatorFeedId = creatorFeedId;
    }

    public String getGroupId() {
        return groupChatId;
    }

    /**
     * Writes groupChatId; there is no separate groupId field.
     */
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
