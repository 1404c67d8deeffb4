/*
 * Serializable carrier of five strings with plain getters and setters, null until set. Compared
 * with TNPOauthAuthorizeInput, it takes comId where that class takes feedId, and it has no
 * redirectUri, responseType or scope.
 */
package syvero.com.app.appManager.bean;

import java.io.Serializable;

/**
 * 组织应用授权参数
 */
public class TNPOrgOauthAuthorizeInput implements Serializable {

    private String clientId;
    private String comId;
    /**
     * As in TNPOauthAuthorizeInput, the underscore carries into getUser_token and setUser_token.
     */
    private String user_token;
    private String platform;
    private String platformVersion;

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getComId() {
        return comId;
    }

    public void setComId(String comId) {
        this.comId = comId;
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
}
