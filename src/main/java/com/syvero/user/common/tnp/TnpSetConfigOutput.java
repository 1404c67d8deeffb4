/*
 * Serializable group on the settings page: a group id, a name, a title and the list of
 * TnpSetConfigItemOutput entries shown under it.
 */
package com.syvero.user.common.tnp;

import java.io.Serializable;
import java.util.List;

/**
 * 设置页下发的一组
 */
public class TnpSetConfigOutput implements Serializable {

    private static final long serialVersionUID = 1L;

    private String groupId;
    private String name;
    private String title;
    /**
     * getEntryList returns this list itself, so changes made through the returned list change the
     * group; it is null unless assigned.
     */
    private List<TnpSetConfigItemOutput> entryList;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<TnpSetConfigItemOutput> getEntryList() {
        return entryList;
    }
}
