/*
 * Pairs a list of TNPFeedGroupChat entries with a version string; both are stored and returned by
 * reference without checks, so a null list stays null.
 */
package com.syvero.toon.message.chat.bean;

import com.solvotec.im.process.chat.TNPFeedGroupChat;

import java.util.List;

public class TNPFeedGroupChatList {
    private List<TNPFeedGroupChat> groupChatList;
    private String version;

    public List<TNPFeedGroupChat> getGroupChatList() {
        return groupChatList;
    }

    public void setGroupChatList(List<TNPFeedGroupChat> groupChatList) {
        this.groupChatList = groupChatList;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
