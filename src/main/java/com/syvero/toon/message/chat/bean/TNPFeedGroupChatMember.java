/*
 * Serializable record of one member of a group chat: the group and member card it links, the
 * nickname shown in that group, the avatar, and a membership status. Fields get only Java's
 * defaults, so a new instance starts with status 0, the value the field's own note reads as having
 * left.
 */
package com.syvero.toon.message.chat.bean;

import java.io.Serializable;

/**
 * 群聊成员
 */
public class TNPFeedGroupChatMember implements Serializable {

    private String groupId; //群ID

    private String feedId; //成员名片ID

    private String nickname; //群昵称

    private String headImage; //头像

    private int status; //0为已退出

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
