/*
 * Serializable result of three strings: an app token, an error code and a locked flag. Because the
 * flag is text, callers compare it as a string. The view's passwordIsLockedSucc callback receives
 * it together with a toon code.
 */
package com.syvero.toon.business.oauth.bean;

import java.io.Serializable;

public class PasswordIsLockedOutput implements Serializable {
    private String appToken;
    private String errorCode;
    private String locked;
    public String getAppToken() {
        return appToken;
    }

    public void setAppToken(String appToken) {
        this.appToken = appToken;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getLocked() {
        return locked;
    }

    public void setLocked(String locked) {
        this.locked = locked;
    }
}
