/*
 * Group chat record used in search. It holds the group ids, name, head image and topic, current
 * and maximum member counts, status and do-not-disturb flags, the user's own feed id in the group
 * and a pinyin title. Each accessor reads or writes one field directly.
 */
package com.syvero.search.bean;

import com.solbeto.router.interfaces.IRouter;

import java.io.Serializable;

/**
 * 群聊Bean
 *
 */
public class TNPFeedGroupChat implements Serializable, IRouter {
    private String groupChatId; //群id
    private int groupType =1; //群类型，默认是1
    private String topic;//群主题
    private String groupChatName;//群名称
    private String groupChatHeadImage;//群头像
    /**
     * currNum is a long and maxNum an int, so comparing them widens maxNum to long.
     */
    private long currNum;//当前人数
    private int maxNum;//最大人数
    private int status =1;//群状态，默认是1
    private String creatorFeedId;//创建者Feedid:creatorFeedId
    /**
     * The initial values of groupType, status and disturbStatus apply only to objects built with
     * the implicit no-argument constructor, the only one this class has.
     */
    private int disturbStatus =0;//消息在群设置中是否免打扰
    private String myFeedId;//在群内用户的feedId
    private String chatRoomId;//群聊组id
    private String titlePinyin;//群聊名称全拼
    public String getCreatorFeedId() {
        return creatorFeedId;
    }

    public void setCreatorFeedId(String creatorFeedId) {
        this.creatorFeedId = creatorFeedId;
    }

    /**
     * The accessors for groupChatId, groupChatName and groupChatHeadImage are named getGroupId,
     * getGroupName and getGroupHeadImage. Tools that map by accessor name see groupId, groupName
     * and groupHeadImage, while tools that map fields see the field names.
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
