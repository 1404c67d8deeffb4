/*
 * Wraps a list of ContactFeed entries together with a version string, both set and read through
 * accessors.
 */
package com.syvero.contact.bean;

import com.syvero.toon.router.provider.contact.ContactFeed;

import java.util.List;

/**
 * 描述名片列表的bean
 */
public class TNPContactFeedList {


    private List<ContactFeed> contactList;
    private String version;

    public List<ContactFeed> getContactList() {
        return contactList;
    }

    /**
     * This is the only setter for contactList, even though the getter is getContactList; callers
     * must use this name.
     */
    public void setCardFeedList(List<ContactFeed> contactList) {
        this.contactList = contactList;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
