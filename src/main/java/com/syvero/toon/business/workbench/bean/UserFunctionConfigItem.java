/*
 * Read-only entry holder with no setters: title, subtitle, icon, app id, auth, url, type and an
 * untyped extra. Its fields are filled by whatever writes them directly.
 */
package com.syvero.toon.business.workbench.bean;

/**
 * One entry of a UserFunctionConfig group.
 */
public class UserFunctionConfigItem {
    private String title;
    private String subtitle;
    private String icon;
    private String appId;
    private String auth;
    private String url;
    private String type;
    /**
     * Declared as Object, so any JSON value can be kept. Callers must check its runtime type
     * before casting.
     */
    private Object extra;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getIcon() {
        return icon;
    }

    public String getAppId() {
        return appId;
    }

    public String getAuth() {
        return auth;
    }

    public String getUrl() {
        return url;
    }

    public String getType() {
        return type;
    }

    public Object getExtra() {
        return extra;
    }
}
