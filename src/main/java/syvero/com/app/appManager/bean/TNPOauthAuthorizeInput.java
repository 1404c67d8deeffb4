/*
 * Serializable carrier of eight strings for an authorization request, each with a getter and
 * setter that pass the value through unchanged; unset fields read as null.
 */
package syvero.com.app.appManager.bean;

import java.io.Serializable;

/**
 * 应用授权参数
 */
public class TNPOauthAuthorizeInput implements Serializable {

    private String clientId;
    private String feedId;
    /**
     * The underscore stays in the accessor names getUser_token and setUser_token, so any code that
     * maps properties from accessor names sees user_token rather than userToken.
     */
    private String user_token;
    private String platform;
    private String platformVersion;
    /**
     * redirectUri, responseType and scope have the same names as fields of
     * TNPOpenAppInfoByIdOutput, so those values can be copied across field by field.
     */
    private String redirectUri;
    private String responseType;
    private String scope;

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getUser_token() {
        return user_token;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getPlatformVersion() {
        return platformVersion;
    }

    public void setPlatformVersion(String platformVersion) {
        this.platformVersion = platformVersion;
    }

    public String getRedirectUri() {
        return redirectUri;
    }

    public void setRedirectUri(String redirectUri) {
        this.redirectUri = redirectUri;
    }

    public String getResponseType() {
        return responseType;
    }

    public void setResponseType(String responseType) {
        this.responseType = responseType;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }
}
