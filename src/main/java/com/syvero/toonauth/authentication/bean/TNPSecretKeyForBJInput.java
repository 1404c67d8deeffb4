/*
 * Request body with an appId and a toonNo, both write-only: setters exist but no getters.
 */
package com.syvero.toonauth.authentication.bean;

/**
 * 获取北京应用密钥的入参
 */
public class TNPSecretKeyForBJInput {
    private String appId;
    private String toonNo;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setToonNo(String toonNo) {
        this.toonNo = toonNo;
    }
}
