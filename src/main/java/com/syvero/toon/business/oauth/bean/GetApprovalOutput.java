/*
 * Approval result: app token, client name and icon uri, user name, and usePassword. Only appToken
 * and userName have setters; the other three can only be read here.
 */
package com.syvero.toon.business.oauth.bean;

public class GetApprovalOutput {
    private String appToken;
    private String clientName;
    private String clientIconUri;
    private String userName;
    /**
     * usePassword is a String rather than a boolean, so callers compare it as text.
     */
    private String usePassword;

    public String getAppToken() {
        return appToken;
    }

    public void setAppToken(String appToken) {
        this.appToken = appToken;
    }

    public String getClientName() {
        return clientName;
    }

    public String getClientIconUri() {
        return clientIconUri;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUsePassword() {
        return usePassword;
    }
}
