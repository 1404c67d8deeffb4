/*
 * Mutable holder for three strings, an app token, an auth code and a toon code, each read and
 * written through a plain getter and setter with no checks.
 */
package com.syvero.toon.business.oauth.bean;

public class GetAccountInput {

    private String appToken;
    private String authCode;

    public String getToonCode() {
        return toonCode;
    }

    public void setToonCode(String toonCode) {
        this.toonCode = toonCode;
    }

    private String toonCode;

    public String getAppToken() {
        return appToken;
    }

    public void setAppToken(String appToken) {
        this.appToken = appToken;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }
}
