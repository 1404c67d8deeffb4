/*
 * Serializable description of one entry sent down for the settings page. It holds display texts
 * (title, subtitle), targets (appId, url), an auth string, a type string and an untyped extra
 * payload. TnpSetConfigOutput groups these entries in its entryList.
 */
package com.syvero.user.common.tnp;

import java.io.Serializable;

/**
 * 设置页下发的一项
 */
public class TnpSetConfigItemOutput implements Serializable {

    private static final long serialVersionUID = 1L;

    private String title;
    private String subtitle;
    private String appId;
    private String auth;
    private String url;
    private String type;
    /**
     * extra is typed Object, so readers must check its runtime type before casting it. Java
     * serialization of this item also fails if the value it holds is not Serializable.
     */
    private Object extra;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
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

}
