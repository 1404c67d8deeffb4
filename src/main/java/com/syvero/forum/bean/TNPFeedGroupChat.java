/*
 * Describes one group chat: its id, name, head image, current and maximum member counts, type,
 * status, disturb status, topic, creator feed id, the user's feed id, version, chat room id and a
 * Checked string. The id, name and head image fields are named groupChat* but are reached through
 * setGroupId, getGroupName and similar accessors. getTitlePinyin builds a pinyin form of the name
 * the first time it is needed and caches it in titlePinyin. The class is Serializable and an
 * IRouter, so it can be passed through the router.
 */
package com.syvero.forum.bean;

import android.text.TextUtils;

import com.syvero.forum.utils.TextStringUtils;
import com.solbeto.router.interfaces.IRouter;

import java.io.Serializable;

public class TNPFeedGroupChat implements Serializable, IRouter {
    private String groupChatId;
    /**
     * Starts at 1; the status field below also starts at 1.
     */
    private int groupType = 1;
    private String groupChatName;
    /**
     * The current count is a long while maxNum is an int. The class never compares the two.
     */
    private long currNum;
    private int maxNum;
    private int status = 1;
    private String topic;
    /**
     * Starts at 0 until setDisturbStatus changes it.
     */
    private int disturbStatus = 0;
    private String creatorFeedId;
    private String groupChatHeadImage;

    private String myFeedId;
    private long version;
    private String chatRoomId;
    /**
     * Starts as the string "1". The capitalized field is reached only through getChecked and
     * setChecked.
     */
    private String Checked = "1";

    private String titlePinyin;

    public String getChecked() {
        return Checked;
    }

    public void setChecked(String checked) {
        Checked = checked;
    }

    public String getChatRoomId() {
        return chatRoomId;
    }

    public void setChatRoomId(String chatRoomId) {
        this.chatRoomId = chatRoomId;
    }

    public String getCreatorFeedId() {
        return creatorFeedId;
    }

    public void setCreatorFeedId(String creatorFeedId) {
        this.creatorFeedId = creatorFeedId;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    /**
     * Writes groupChatId; getGroupId reads the same field.
     */
    public void setGroupId(String groupChatId) {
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

    public void setGroupName(String groupChatName) {
        this.groupChatName = groupChatName;
    }

    public void setGroupHeadImage(String groupChatHeadImage) {
        this.groupChatHeadImage = groupChatHeadImage;
    }

    public String getGroupId() {
        return groupChatId;
    }


    public String getGroupName() {
        return groupChatName;
    }

    public String getGroupHeadImage() {
        return groupChatHeadImage;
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

    public String getTitlePinyin() {
        // The pinyin is computed only when none is cached and the name is non-empty. With a null
        // or empty name, the current titlePinyin, possibly null, is returned as is. Once cached,
        // the value stays even if setGroupName later changes the name.
        if(TextUtils.isEmpty(titlePinyin) && !TextUtils.isEmpty(groupChatName)){
            titlePinyin = TextStringUtils.rebuildStringToPinyin(groupChatName);
        }
        return titlePinyin;
    }

    public void setTitlePinyin(String titlePinyin) {
        this.titlePinyin = TextStringUtils.rebuildStringToPinyin(groupChatName);
    }

}
