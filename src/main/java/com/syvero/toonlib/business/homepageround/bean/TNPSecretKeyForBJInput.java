/*
 * Serializable parameters, an app id and a toon number, for requesting the cipher text tied to
 * that app.
 */
package com.syvero.toonlib.business.homepageround.bean;

import java.io.Serializable;

/**
 * 获取北京通应用密文的参数
 */
public class TNPSecretKeyForBJInput implements Serializable {

    private String appId;
    private String toonNo;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getToonNo() {
        return toonNo;
    }

    public void setToonNo(String toonNo) {
        this.toonNo = toonNo;
    }
}
