/*
 * Mutable holder for the settings of an added-link list, read and written only through plain
 * getters and setters with no checks. Fields are package-private and have no initial values, so
 * every reference field is null and useScope is 0 until set.
 */
package com.syvero.toon.business.bean;

import com.syvero.toon.router.provider.app.OrgAdminEntity;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;

import java.util.List;

public class AddedLinkListSetting {

    String source;
    /**
     * Held as an int here, whereas AddedAppListSetting stores its useScope as a String.
     */
    int useScope;
    OrgAdminEntity entity;
    String comId;
    String feedId;
    String type;
    String beFeedId;

    /**
     * Null until setPluginList is called; the setter stores the caller's list itself rather than a
     * new one.
     */
    List<TNPGetListRegisterAppOutput> pluginList;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public OrgAdminEntity getEntity() {
        return entity;
    }

    public void setEntity(OrgAdminEntity entity) {
        this.entity = entity;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getBeFeedId() {
        return beFeedId;
    }

    public void setBeFeedId(String beFeedId) {
        this.beFeedId = beFeedId;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getUseScope() {
        return useScope;
    }

    public void setUseScope(int useScope) {
        this.useScope = useScope;
    }

    public String getComId() {
        return comId;
    }

    public void setComId(String comId) {
        this.comId = comId;
    }

    public List<TNPGetListRegisterAppOutput> getPluginList() {
        return pluginList;
    }

    public void setPluginList(List<TNPGetListRegisterAppOutput> pluginList) {
        this.pluginList = pluginList;
    }

}
