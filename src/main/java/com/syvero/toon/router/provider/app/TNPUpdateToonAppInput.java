/*
 * A request to change an app's name, appOpen value and icon, which can all be set and read back.
 */
package com.syvero.toon.router.provider.app;

import java.io.Serializable;

public class TNPUpdateToonAppInput implements Serializable {

    private String appName;
    private String appOpen;
    private String appIcon;
    /**
     * appId is a string here, unlike the Integer in TNPToonAppOutput, and it has a setter but no
     * getter.
     */
    private String appId;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppOpen() {
        return appOpen;
    }

    public void setAppOpen(String appOpen) {
        this.appOpen = appOpen;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
