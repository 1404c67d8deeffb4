/*
 * Write-only request holder for a user id and a version string, with no getters.
 */
package com.syvero.companycontact.bean;

/**
 * 获取部门列表的请求参数
 */
public class TNPGetOrgGroupInput {

    private String userId;
    private String version;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
