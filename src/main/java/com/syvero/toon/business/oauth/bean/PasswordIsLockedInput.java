/*
 * Request for the lock state of the password, with userId, username, appToken, client_id and
 * response_type. It has the fields of GetApprovalInput except signature, and the fields of
 * CheckPasswordInput except password and type, plus userId.
 */
package com.syvero.toon.business.oauth.bean;

public class PasswordIsLockedInput {
    private String userId;
    private String username;
    private String appToken;
    private String client_id;
    private String response_type;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAppToken() {
        return appToken;
    }

    public void setAppToken(String appToken) {
        this.appToken = appToken;
    }

    public String getClient_id() {
        return client_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public String getResponse_type() {
        return response_type;
    }

    public void setResponse_type(String response_type) {
        this.response_type = response_type;
    }
}
