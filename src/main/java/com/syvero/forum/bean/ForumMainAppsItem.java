/*
 * Holds one app entry on the forum's main screen: id, icon, link address, name, an int type and an
 * added flag. Each value is stored and returned unchanged.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

public class ForumMainAppsItem implements Serializable {
    private String appId;
    private String icon;
    private String linkUrl;
    private String name;
    /**
     * 0 until set, since an int cannot be null.
     */
    private int type;
    /**
     * false until setIsAdd is called.
     */
    private boolean isAdd;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isAdd() {
        return isAdd;
    }

    public void setIsAdd(boolean isAdd) {
        this.isAdd = isAdd;
    }
}
