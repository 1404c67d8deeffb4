/*
 * Holds one organisation administrator's account record as a Serializable bean. Its private fields
 * are reached only through plain getters and setters, with no checks or conversions in either
 * direction. IAppProvider methods accept it as the orgAdmin argument when listing, registering or
 * deleting apps, so it travels with those requests as one object. Because it is Serializable, it
 * can also be put into an Intent or Bundle whole.
 */
package com.syvero.toon.router.provider.app;

import java.io.Serializable;

public class OrgAdminEntity implements Serializable {
    /**
     * The company id is a primitive long, so an unset value reads as 0 rather than null.
     */
    private long comId;//公司的id
    private String adminId;//管理员账号id
    private String adminAccount;//管理员账号名
    private String adminPwd;//密码
    private String adminOldPwd;//旧密码
    /**
     * Status is a bare int with no values defined in this class; an unset status reads as 0.
     */
    private int status;//状态
    /**
     * Both times are raw longs with no unit fixed by this class; unset, they read as 0.
     */
    private long createTime;//创建时间
    private long updateTime;//更新时间
    private String orgFeedId;
    private String companyName;
    private String creatorId;
    private String remark;
    private String veriCode;
    private String companyAddress;
    private String authAdminKey;

    public String getOrgFeedId() {
        return orgFeedId;
    }

    public void setOrgFeedId(String orgFeedId) {
        this.orgFeedId = orgFeedId;
    }

    public void setAdminAccount(String adminAccount) {
        this.adminAccount = adminAccount;
    }

    public String getAdminAccount() {
        return adminAccount;
    }


    /**
     * The string is stored and later returned exactly as passed, with no transformation applied.
     */
    public void setAdminPwd(String adminPwd) {
        this.adminPwd = adminPwd;
    }

    public String getAdminPwd() {
        return adminPwd;
    }


    public void setAuthAdminKey(String authAdminKey) {
        this.authAdminKey = authAdminKey;
    }

    public String getAuthAdminKey() {
        return authAdminKey;
    }


    public void setComId(long comId) {
        this.comId = comId;
    }

    public long getComId() {
        return comId;
    }


    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getCreateTime() {
        return createTime;
    }


    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }


    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }


    public String getAdminId() {
        return adminId;
    }

    public void setAdminId(String adminId) {
        this.adminId = adminId;
    }

    public String getAdminOldPwd() {
        return adminOldPwd;
    }

    public void setAdminOldPwd(String adminOldPwd) {
        this.adminOldPwd = adminOldPwd;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getVeriCode() {
        return veriCode;
    }

    public void setVeriCode(String veriCode) {
        this.veriCode = veriCode;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }
}
