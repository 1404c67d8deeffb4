/*
 * Serializable request data for creating a group chat: the group name, the creator's feed id and
 * the list of member beans.
 */
package com.syvero.toon.message.chat.bean;

import java.io.Serializable;
import java.util.List;

public class ChatCreateGroupBean implements Serializable{

    private String groupName;
    private String createFeedId;  // 创建该提起聊天的人  Toon号
    /**
     * The setter stores the caller's list by reference and the getter returns it as-is, so later
     * changes to that list show through here.
     */
    private List<ChatCreateGroupMemberBean> members; // 创建群聊的成员,都是toon

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getCreateFeedId() {
        return createFeedId;
    }

    public void setCreateFeedId(String createFeedId) {
        this.createFeedId = createFeedId;
    }

    public List<ChatCreateGroupMemberBean> getMembers() {
        return members;
    }

    public void setMembers(List<ChatCreateGroupMemberBean> members) {
        this.members = members;
    }
}
