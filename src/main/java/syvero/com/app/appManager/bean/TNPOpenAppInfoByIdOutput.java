/*
 * Serializable carrier of four strings with plain getters and setters; no value is checked or
 * derived, and each reads as null until set.
 */
package syvero.com.app.appManager.bean;

import java.io.Serializable;

/**
 * 应用的开放信息（授权地址）
 */
public class TNPOpenAppInfoByIdOutput implements Serializable {

    private String startUrl;
    /**
     * These three share names with fields of TNPOauthAuthorizeInput; startUrl has no counterpart
     * there.
     */
    private String redirectUri;
    private String responseType;
    private String scope;

    public String getStartUrl() {
        return startUrl;
    }

    public void setStartUrl(String startUrl) {
        this.startUrl = startUrl;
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
