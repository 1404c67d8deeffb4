/*
 * Holds an audit status result as four independent strings: a picture, a status code, and an app
 * id and URL for a login page. The accessors read and write these fields directly, with no checks,
 * and all values start null.
 */
package com.syvero.toonauth.authentication.bean;

import java.io.Serializable;

public class TNPUserAuditStatus implements Serializable {
    private String userAuditPicture;    //头像
    private String statusCode;    //认证状态
    /**
     * Set separately from userAuditUrl; neither setter touches the other field.
     */
    private String userAuditAppId;    //手机管家AppId
    private String userAuditUrl;    //手机管家登录页Url

    public String getUserAuditPicture() {
        return userAuditPicture;
    }

    public void setUserAuditPicture(String userAuditPicture) {
        this.userAuditPicture = userAuditPicture;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getUserAuditAppId() {
        return userAuditAppId;
    }

    public void setUserAuditAppId(String userAuditAppId) {
        this.userAuditAppId = userAuditAppId;
    }

    public String getUserAuditUrl() {
        return userAuditUrl;
    }

    public void setUserAuditUrl(String userAuditUrl) {
        this.userAuditUrl = userAuditUrl;
    }
}
