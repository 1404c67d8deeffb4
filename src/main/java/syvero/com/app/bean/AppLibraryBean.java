/*
 * Serializable carrier of four strings with plain getters and setters that store values unchanged;
 * unset fields read as null. It has the same four fields as TNPAddInfoByIdOutput, so values copy
 * across by name.
 */
package syvero.com.app.bean;

import java.io.Serializable;

/**
 * 用户的自定义应用
 */
public class AppLibraryBean implements Serializable {

    private String appId;
    private String appName;
    private String appIcon;
    private String appUrl;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }
}
