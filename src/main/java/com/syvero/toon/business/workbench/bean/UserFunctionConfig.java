/*
 * Read-only group holder with no setters or constructor, so its fields are set only by code that
 * writes them directly, such as a JSON parser filling the parsed config.
 */
package com.syvero.toon.business.workbench.bean;

import java.util.List;

/**
 * One group of the UCENTER_HOME_CONFIG config value (a JSON list of groups).
 */
public class UserFunctionConfig {
    private String groupId;
    private String name;
    private String title;
    /**
     * Null unless filled, so callers should check it before iterating.
     */
    private List<UserFunctionConfigItem> entryList;

    public String getGroupId() {
        return groupId;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public List<UserFunctionConfigItem> getEntryList() {
        return entryList;
    }
}
