/*
 * Serializable pairing of a TNPFeedGroupChatMember list with a version string.
 * TNPFeedGroupChatMember is used without an import, so it resolves from this same package.
 */
package com.syvero.toon.message.chat.bean;

import java.io.Serializable;
import java.util.List;

public class TNPGroupChatFeedMemberList implements Serializable{
    private List<TNPFeedGroupChatMember> memberList;
    private String version;

    public List<TNPFeedGroupChatMember> getMemberList() {
        return memberList;
    }

    public void setMemberList(List<TNPFeedGroupChatMember> groupChatMemberList) {
        this.memberList = groupChatMemberList;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
