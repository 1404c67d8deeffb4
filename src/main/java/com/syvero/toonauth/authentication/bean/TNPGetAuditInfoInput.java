/*
 * Request body holding one mobile number, which can be set but not read back.
 */
package com.syvero.toonauth.authentication.bean;

/**
 * 查询认证资料/认证状态的入参
 */
public class TNPGetAuditInfoInput {
    private String mobile;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
