/*
 * Holds the members whose cards are not yet confirmed, as FriendUnConfirmFeed entries, together
 * with the latest version string; both fields stay null until their setters run.
 */
package com.syvero.relationship.bean;

import java.util.List;

public class TNPUnConfirmFeedList {
    /**
     * 最新的版本号
     */
    private String version;
    /**
     * 未确认名片成员列表
     */
    private List<FriendUnConfirmFeed> contactList;

    public List<FriendUnConfirmFeed> getContactList() {
        return contactList;
    }

    public void setContactList(List<FriendUnConfirmFeed> contactList) {
        this.contactList = contactList;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
