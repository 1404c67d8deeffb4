/*
 * Adds two nested AuditStatusBean objects, one basic and one advanced, to the four audit status
 * strings that TNPUserAuditStatus also carries. Both nested objects are held by reference, and
 * every accessor reads or writes its field directly, with no checks.
 */
package com.syvero.toonauth.authentication.bean;

import java.io.Serializable;

public class TNPUserNewAuditStatusData implements Serializable {
    private String statusCode;    //认证状态
    /**
     * The getter returns the same object the setter received, so changes made through that object
     * show up here. Serializing this object also serializes both nested objects, so they must be
     * serializable or null.
     */
    private AuditStatusBean advanceAuditStatus;
    private AuditStatusBean basicAuditStatus;
    private String userAuditUrl;    //手机管家登录页Url
    private String userAuditPicture;    //头像
    private String userAuditAppId;    //手机管家AppId


    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public AuditStatusBean getAdvanceAuditStatus() {
        return advanceAuditStatus;
    }

    public void setAdvanceAuditStatus(AuditStatusBean advanceAuditStatus) {
        this.advanceAuditStatus = advanceAuditStatus;
    }

    public AuditStatusBean getBasicAuditStatus() {
        return basicAuditStatus;
    }

    public void setBasicAuditStatus(AuditStatusBean basicAuditStatus) {
        this.basicAuditStatus = basicAuditStatus;
    }

    public String getUserAuditUrl() {
        return userAuditUrl;
    }

    public void setUserAuditUrl(String userAuditUrl) {
        this.userAuditUrl = userAuditUrl;
    }

    public String getUserAuditPicture() {
        return userAuditPicture;
    }

    public void setUserAuditPicture(String userAuditPicture) {
        this.userAuditPicture = userAuditPicture;
    }

    public String getUserAuditAppId() {
        return userAuditAppId;
    }

    public void setUserAuditAppId(String userAuditAppId) {
        this.userAuditAppId = userAuditAppId;
    }
}
