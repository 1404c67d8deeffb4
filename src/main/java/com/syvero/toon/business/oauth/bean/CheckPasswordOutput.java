/*
 * Result of the password check: a code, an app token, an auth code and a count, all stored as
 * strings with plain getters and setters.
 */
package com.syvero.toon.business.oauth.bean;

public class CheckPasswordOutput {
    private String code;
    private String appToken;
    private String authCode;
    /**
     * count is a String, so callers have to parse it before comparing it as a number.
     */
    private String count;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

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

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
