package com.syvero.toon.router.provider.app;

import java.io.Serializable;

/**
 * A read-only serializable app record: namespace, URL, visit type, id, title, remark and icon. No
 * method of the class sets them.
 */
public class TNPGetAppInfoOutput implements Serializable {

    private String appNamespace;
    private String appUrl;
    /**
     * visitType is a primitive, so it reads 0 when unset; appId is a Long and reads null.
     */
    private int visitType;
    private Long appId;
    private String appTitle;
    private String remark;
    private String appIcon;

    public String getAppNamespace() {
        return appNamespace;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public int getVisitType() {
        return visitType;
    }

    public Long getAppId() {
        return appId;
    }

    public String getAppTitle() {
        return appTitle;
    }

    public String getRemark() {
        return remark;
    }

    public String getAppIcon() {
        return appIcon;
    }
}
