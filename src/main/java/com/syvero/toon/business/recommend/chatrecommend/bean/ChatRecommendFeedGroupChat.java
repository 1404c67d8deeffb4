/*
 * Serializable, routable record of one group chat: creator, id, name, head image, member counts,
 * status flags, the viewer's own feed id, chat room id, title pinyin and version.
 * ChatRecommendGroupChatSearchBean.dealGroupChatAndSearchData reads its name, head image, creator,
 * version, my-feed id and group id to fill a search result. Several accessors are named
 * differently from their fields. getGroupId/setGroupId read and write groupChatId,
 * getGroupName/setGroupName use groupChatName, and getGroupHeadImage/setGroupHeadImage use
 * groupChatHeadImage.
 */
package com.syvero.toon.business.recommend.chatrecommend.bean;

import com.solbeto.router.interfaces.IRouter;

import java.io.Serializable;

public class ChatRecommendFeedGroupChat implements Serializable, IRouter {
    private String creatorFeedId;
    /**
     * Reached only through getGroupId/setGroupId. Renaming either side breaks the search bean,
     * which calls getGroupId.
     */
    private String groupChatId;
    /**
     * Starts at 1 until a setter overrides it, so a fresh instance never reports 0 here.
     */
    private int groupType = 1;
    private String topic;
    private String groupChatName;
    private String groupChatHeadImage;
    /**
     * The current count is a long while maxNum is an int, so comparing the two widens maxNum.
     */
    private long currNum;
    private int maxNum;
    /**
     * status starts at 1 and disturbStatus at 0 unless set.
     */
    private int status = 1;
    private int disturbStatus = 0;
    private String myFeedId;
    private String chatRoomId;
    private String titlePinyin;
    /**
     * Copied as-is into ChatRecommendGroupChatSearchBean.version when a search result is built
     * from this record.
     */
    private long version;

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

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }
}
