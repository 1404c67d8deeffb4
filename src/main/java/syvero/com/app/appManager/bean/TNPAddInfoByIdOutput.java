/*
 * Serializable carrier of four strings, each with a getter and setter that store and return the
 * value unchanged. Nothing is validated, and unset fields read as null. AppLibraryBean holds the
 * same four fields.
 */
package syvero.com.app.appManager.bean;

import java.io.Serializable;

/**
 * 待安装应用的信息
 */
public class TNPAddInfoByIdOutput implements Serializable {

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
