/*
 * Mutable row holder covering both kinds of workbench entry. A built-in entry uses id and
 * localIcon. A configured entry carries fields that mirror a UserFunctionConfigItem, plus group
 * id, name and title that match a UserFunctionConfig group. rightText, auth, groupId, groupName
 * and groupTitle have setters only, so nothing in this class reads them back.
 */
package com.syvero.toon.business.workbench.bean;

/**
 * One row of the workbench function list: a built-in entry (id and local icon) or an entry from
 * the UCENTER_HOME_CONFIG config (icon url, app id, url, type and extra).
 */
public class WorkBenchUserFunctionItem {
    /**
     * An int, so 0 for an entry whose id is never set.
     */
    private int id;
    private String title;
    /**
     * Local drawable-style int icon for built-in rows; 0 until set.
     */
    private int localIcon;
    /**
     * Icon as a String, as copied from a config entry, kept separate from localIcon.
     */
    private String icon;
    /**
     * Defaults to false when never set.
     */
    private boolean show;
    private String rightText;
    private String appId;
    private String auth;
    private String url;
    private String type;
    /**
     * Untyped like UserFunctionConfigItem.getExtra, so readers must check its type before casting.
     */
    private Object extra;
    private String groupId;
    private String groupName;
    private String groupTitle;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getLocalIcon() {
        return localIcon;
    }

    public void setLocalIcon(int localIcon) {
        this.localIcon = localIcon;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
    }
}
