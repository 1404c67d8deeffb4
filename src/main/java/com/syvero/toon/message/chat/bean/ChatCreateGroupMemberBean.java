/*
 * Mutable holder of one member chosen for a new group chat, with card id, user id, name and
 * avatar; being Serializable, it can be put into an Intent or Bundle as a whole.
 */
package com.syvero.toon.message.chat.bean;

import java.io.Serializable;

/**
 * 创建群聊时选中的成员
 */
public class ChatCreateGroupMemberBean implements Serializable {

    private String feedId; //名片ID

    private String userId; //用户ID

    private String name; //名称

    private String headImage; //头像

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }
}
