/*
 * Mutable parameters for joining a group by scanning its code: the target group id plus the
 * joining person's card, user id, name and avatar. Serializable, so the set can be handed between
 * screens in an Intent or Bundle; no field is checked, and any may stay null.
 */
package com.syvero.toon.message.chat.bean;

import java.io.Serializable;

/**
 * 扫码加入群聊时的参数
 */
public class ChatJoinGroupBean implements Serializable {

    private String groupId; //群ID

    private String feedId; //加入者名片

    private String userId; //加入者用户ID

    private String name; //加入者名称

    private String headImage; //加入者头像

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
