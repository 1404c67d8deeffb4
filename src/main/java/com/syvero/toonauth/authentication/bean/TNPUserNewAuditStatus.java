/*
 * Reply wrapper around a TNPUserNewAuditStatusData payload with both getter and setter, so callers
 * can fill or replace the payload.
 */
package com.syvero.toonauth.authentication.bean;

import java.io.Serializable;

/**
 * 新认证个人认证状态（queryUserAuditStatus 的返回），状态在 data 中
 */
public class TNPUserNewAuditStatus implements Serializable {

    private TNPUserNewAuditStatusData data;

    public TNPUserNewAuditStatusData getData() {
        return data;
    }

    public void setData(TNPUserNewAuditStatusData data) {
        this.data = data;
    }
}
