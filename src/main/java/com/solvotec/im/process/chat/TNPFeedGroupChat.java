/*
 * Holds one group chat's settings: its id, names, head image, member counts, type, status,
 * creator, disturb setting, the current user's feed id, a chat room id, a version and pinyin forms
 * of the name. It is Serializable and implements IRouter, and every method is a plain getter or
 * setter with no validation.
 */
package com.solvotec.im.process.chat;

import com.solbeto.router.interfaces.IRouter;

import java.io.Serializable;

/**
 * 群对象设置
 *
 */
public class TNPFeedGroupChat implements Serializable, IRouter {
    private String groupChatId;//群ID 唯一
    private String topic;//群主题
    private String groupChatName;//群名称
    private String groupChatHeadImage;//群头像
    /**
     * currNum and maxNum are set independently; no setter checks one against the other.
     */
    private int currNum;//当前群人数
    private int maxNum;//最大群人数
    /**
     * Defaults to 1 for a new instance; setGroupType stores any int unchanged.
     */
    private int groupType = 1;//有效值只有 1,多人会话群，二人群
    //房间状态，有效值：1，收费视频服务群转移，2，多人会话群解散，3，多人会话群服务转移待接受
    private int status = 1;//群状态
    private String creatorFeedId;//群创建者feedId
    private int disturbStatus = 0;//开启/关闭群助手，1为关闭 0为开启
    private String myFeedId;
    private String chatRoomId;
    /**
     * Starts at 0; setVersion overwrites it without comparing it to the old value.
     */
    private long version;

    /**
     * Stored as given; nothing here derives it from groupChatName, so callers must keep the two in
     * step when the name changes.
     */
    private String titlePinyin;//名字全拼
    private String pinyinHeader;//名字首字母
    public String getCreatorFeedId() {
        return creatorFeedId;
    }

    public void setCreatorFeedId(String creatorFeedId) {
        this.creatorFeedId = creatorFeedId;
    }


    /**
     * The accessors use the names groupId, groupName and groupHeadImage while the fields are
     * groupChatId, groupChatName and groupChatHeadImage, so a mapper that reads fields and one
     * that reads bean properties see different keys for the same value.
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

    public int getCurrNum() {
        return currNum;
    }

    public void setCurrNum(int currNum) {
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

    public String getPinyinHeader() {
        return pinyinHeader;
    }

    public void setPinyinHeader(String pinyinHeader) {
        this.pinyinHeader = pinyinHeader;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }
}
