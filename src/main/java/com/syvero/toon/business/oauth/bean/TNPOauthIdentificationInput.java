/*
 * Holds a toon code and an app type as strings, set and read through plain accessors with no
 * checks.
 */
package com.syvero.toon.business.oauth.bean;

public class TNPOauthIdentificationInput {

    private String toonCode;

    public String getToonCode() {
        return toonCode;
    }

    public void setToonCode(String toonCode) {
        this.toonCode = toonCode;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    private String appType;

}
