/*
 * A named group of input-panel apps: group id, group name and its TNPGetInputPanelAppOutput list.
 * The list is returned as held and is null when unset.
 */
package com.syvero.toon.router.provider.app;

import java.io.Serializable;
import java.util.List;

public class TNPGetInputPanelAppOutForm implements Serializable {

    private Long groupId;
    private List<TNPGetInputPanelAppOutput> appList;
    private String groupName;

    public Long getGroupId() {
        return groupId;
    }

    public List<TNPGetInputPanelAppOutput> getAppList() {
        return appList;
    }

    public String getGroupName() {
        return groupName;
    }
}
