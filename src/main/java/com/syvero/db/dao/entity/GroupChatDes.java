/*
 * Entity whose only field, groupChatId, is the text primary key of group_chatdes;
 * GroupChatMemberRelation loads it by that id.
 */
package com.syvero.db.dao.entity;

/**
 * Entity mapped to table "group_chatdes".
 */
public class GroupChatDes {

    private String groupChatId;

    public GroupChatDes() {
    }

    public GroupChatDes(String groupChatId) {
        this.groupChatId = groupChatId;
    }

    public String getGroupChatId() {
        return groupChatId;
    }

    public void setGroupChatId(String groupChatId) {
        this.groupChatId = groupChatId;
    }
}
