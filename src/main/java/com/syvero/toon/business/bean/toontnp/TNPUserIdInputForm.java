/*
 * Names a user by userId along with a version string, the same shape as TNPComIdInputForm but
 * keyed by user.
 */
package com.syvero.toon.business.bean.toontnp;

public class TNPUserIdInputForm {
    private String userId;
    private String version;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
