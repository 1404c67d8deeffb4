/*
 * Entity whose single field, feedId, is the text primary key of group_chat_member;
 * GroupChatMemberRelation loads it by that id.
 */
package com.syvero.db.dao.entity;

/**
 * Entity mapped to table "group_chat_member".
 */
public class GroupChatMember {

    private String feedId;

    public GroupChatMember() {
    }

    public GroupChatMember(String feedId) {
        this.feedId = feedId;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }
}
