/*
 * Mutable holder, with no logic of its own, for the values used when adding a link in settings. It
 * carries a type, an admin entity, two feed ids, a source, an int use scope, a comId and a plugin
 * list. The fields have package access, so code in the same package can read or write them without
 * the accessors. All fields start null except useScope, which starts at 0.
 */
package com.syvero.forum.bean;

import com.syvero.toon.router.provider.app.OrgAdminEntity;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;

import java.util.List;

public class CAddLinkForSettingBean {
    String type;
    OrgAdminEntity entity;
    String feedId;
    String beFeedId;
    String source;
    /**
     * An int here, while CPluginAppAddForSettingBean keeps its use scope as a String; copying
     * between the two needs a conversion.
     */
    int useScope;
    String comId;
    /**
     * Starts null. The getter returns the stored list itself, so a caller that changes it changes
     * this bean's list.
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
