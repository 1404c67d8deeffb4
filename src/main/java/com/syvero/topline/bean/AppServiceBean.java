package com.syvero.topline.bean;

import java.io.Serializable;

/**
 * An app-service icon of the topline header (module "function-application"): type 1 opens an app, 2 a group, others the app URL.
 */
public class AppServiceBean implements Serializable {

    private int applicationType;
    private Long appId;
    private String appTitle;
    private String appUrl;
    private int appType;
    private String androidUrl;
    private int isAuthentication;
    private String groupId;
    private String icon;

    public int getApplicationType() {
        return applicationType;
    }

    public Long getAppId() {
        return appId;
    }

    public String getAppTitle() {
        return appTitle;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public int getAppType() {
        return appType;
    }

    public String getAndroidUrl() {
        return androidUrl;
    }

    public int getIsAuthentication() {
        return isAuthentication;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getIcon() {
        return icon;
    }
}
