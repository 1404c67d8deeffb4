/*
 * Carries request context as plain mutable fields: a group of XToon user values, a company id, a
 * sign flag, a license string, and an admin account, key, token and mobile phone. It implements
 * Serializable, and since every field is a String or a Long, all of them are serialized with the
 * object; nothing is validated or derived.
 */
package com.syvero.toon.business.bean;

import java.io.Serializable;

public class TNPCardServiceInfoBean implements Serializable {
    // toon
    private String XToonUserID;
    private String XToonUserToken;
    private String XToonUserAgent;
    /**
     * Boxed Long, so it stays null until set, where a primitive long would read as 0.
     */
    private Long comId;

    public String getCompanySignFlag() {
        return companySignFlag;
    }

    public void setCompanySignFlag(String companySignFlag) {
        this.companySignFlag = companySignFlag;
    }

    private String companySignFlag;

    public TNPCardServiceInfoBean() {
    }

    /**
     * Sets only useLicense; every other field stays null.
     */
    public TNPCardServiceInfoBean(String useLicense) {
        this.useLicense = useLicense;
    }

    public String getUseLicense() {
        return useLicense;
    }

    public void setUseLicense(String useLicense) {
        this.useLicense = useLicense;
    }

    private String useLicense;

    /**
     * JavaBeans introspection keeps the property name as XToonUserID because its first two letters
     * are upper case, so mappers keyed on bean properties use exactly that name.
     */
    public String getXToonUserID() {
        return XToonUserID;
    }

    public void setXToonUserID(String XToonUserID) {
        this.XToonUserID = XToonUserID;
    }

    public String getXToonUserToken() {
        return XToonUserToken;
    }

    public void setXToonUserToken(String XToonUserToken) {
        this.XToonUserToken = XToonUserToken;
    }

    public String getXToonUserAgent() {
        return XToonUserAgent;
    }

    public void setXToonUserAgent(String XToonUserAgent) {
        this.XToonUserAgent = XToonUserAgent;
    }

    // admin
    private String adminAccount;
    private String adminAuthKey;

    public String getAdminAccount() {
        return adminAccount;
    }

    public void setAdminAccount(String adminAccount) {
        this.adminAccount = adminAccount;
    }

    public String getAdminAuthKey() {
        return adminAuthKey;
    }

    public void setAdminAuthKey(String adminAuthKey) {
        this.adminAuthKey = adminAuthKey;
    }

    public Long getComId() {
        return comId;
    }

    public void setComId(Long comId) {
        this.comId = comId;
    }

    public String getUserMobilePhone() {
        return userMobilePhone;
    }

    public void setUserMobilePhone(String userMobilePhone) {
        this.userMobilePhone = userMobilePhone;
    }

    private String userMobilePhone;

    public String getAdminToken() {
        return adminToken;
    }

    public void setAdminToken(String adminToken) {
        this.adminToken = adminToken;
    }

    private String adminToken;

}
