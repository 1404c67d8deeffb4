/*
 * Serializable model of one settings row. It holds display text and styling, an icon, visibility
 * flags, and a target made of appId, auth, url, type and operatorUrl with free-form payloads. It
 * also records the group the row belongs to. Most fields have a getter and a setter, but the
 * styling and size fields and permissionName can only be read here.
 */
package com.syvero.user.common.tnp;

import java.io.Serializable;

/**
 * 设置页的一项
 */
public class TNPUserCommonSettingItem implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * In a new instance, id is 0 and show and showRightIcon are false.
     */
    private int id;
    private String name;
    /**
     * nameColor, nameSize, rightTextColor, rightSize and itemHeight have no setter, so a new
     * instance reports 0 or 0.0f for them. Only deserialization or reflection can give them other
     * values.
     */
    private int nameColor;
    private float nameSize;
    private String rightText;
    private int rightTextColor;
    private float rightSize;
    private int icon;
    private boolean showRightIcon;
    private boolean show;
    private int itemHeight;
    private String appId;
    private String auth;
    private String url;
    private String type;
    /**
     * extra and operatorParams are typed Object. Java serialization of the item throws
     * NotSerializableException if either holds a value that is not Serializable.
     */
    private Object extra;
    private String groupId;
    private String groupName;
    private String groupTitle;
    private String operatorUrl;
    private Object operatorParams;
    /**
     * The getter returns this same array, not a copy, so changing its elements changes the item.
     * The array is null unless filled by deserialization.
     */
    private String[] permissionName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNameColor() {
        return nameColor;
    }

    public float getNameSize() {
        return nameSize;
    }

    public String getRightText() {
        return rightText;
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
    }

    public int getRightTextColor() {
        return rightTextColor;
    }

    public float getRightSize() {
        return rightSize;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public boolean isShowRightIcon() {
        return showRightIcon;
    }

    public void setShowRightIcon(boolean showRightIcon) {
        this.showRightIcon = showRightIcon;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public int getItemHeight() {
        return itemHeight;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAuth() {
        return auth;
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

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
    }

    public String getOperatorUrl() {
        return operatorUrl;
    }

    public void setOperatorUrl(String operatorUrl) {
        this.operatorUrl = operatorUrl;
    }

    public Object getOperatorParams() {
        return operatorParams;
    }

    public void setOperatorParams(Object operatorParams) {
        this.operatorParams = operatorParams;
    }

    public String[] getPermissionName() {
        return permissionName;
    }
}
