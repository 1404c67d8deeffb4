/*
 * Pairs one input-panel app entry with the id and name of its group, so a flat list still knows
 * which group each app belongs to.
 */
package com.syvero.toon.message.chat.itembean;

import com.syvero.toon.router.provider.app.TNPGetInputPanelAppOutput;

/**
 * One app of the input panel's app page, with the group (tag) it is listed under.
 */
public class ItemApp {

    private String groupId;
    private String groupName;
    /**
     * The app data as the router provider returns it; this class only holds the reference.
     */
    private TNPGetInputPanelAppOutput entity;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public TNPGetInputPanelAppOutput getEntity() {
        return entity;
    }

    public void setEntity(TNPGetInputPanelAppOutput entity) {
        this.entity = entity;
    }
}
