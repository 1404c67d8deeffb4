/*
 * Holds one config group through getters only, with no setters; any field left unfilled reads back
 * as null, entryList included.
 */
package com.syvero.contact.bean;

import java.util.List;

/**
 * One group of the contact home as the config centre sends it: the group id, its title and its
 * entries.
 */
public class ContactConfigsBean {
    private String groupId;
    private String title;
    private List<ContactGroupBean> entryList;

    public String getGroupId() {
        return groupId;
    }

    public String getTitle() {
        return title;
    }

    public List<ContactGroupBean> getEntryList() {
        return entryList;
    }
}
