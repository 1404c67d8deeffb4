/*
 * Reply wrapper around a TNPUserNewAuditInfoData payload; unlike most replies here it also has a
 * setter, so callers can replace the payload.
 */
package com.syvero.toonauth.authentication.bean;

import java.io.Serializable;

/**
 * 新认证个人认证资料（queryUserAuditInfo 的返回），资料在 data 中
 */
public class TNPUserNewAuditInfo implements Serializable {

    private TNPUserNewAuditInfoData data;

    public TNPUserNewAuditInfoData getData() {
        return data;
    }

    public void setData(TNPUserNewAuditInfoData data) {
        this.data = data;
    }
}
