/*
 * A read-only app record with icon, name, id, URL and an appOpen string. appId is an Integer, so
 * getAppId can return null and needs a check before unboxing.
 */
package com.syvero.toon.router.provider.app;

import java.io.Serializable;

public class TNPToonAppOutput implements Serializable {

    private String appIcon;
    private String appName;
    private Integer appId;
    private String appUrl;
    private String appOpen;

    public String getAppIcon() {
        return appIcon;
    }

    public String getAppName() {
        return appName;
    }

    public Integer getAppId() {
        return appId;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public String getAppOpen() {
        return appOpen;
    }
}
