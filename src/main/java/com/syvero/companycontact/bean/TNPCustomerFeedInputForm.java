/*
 * Write-only request holder for a user id and a data version; both have setters but no getters.
 */
package com.syvero.companycontact.bean;

/**
 * 获取客户/合作伙伴(及分组)的请求参数
 */
public class TNPCustomerFeedInputForm {

    private String userId;
    private String dataVersion;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setDataVersion(String dataVersion) {
        this.dataVersion = dataVersion;
    }
}
