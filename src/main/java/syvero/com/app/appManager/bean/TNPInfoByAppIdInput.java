/*
 * Serializable carrier for a single appId string, stored and returned as given and null until set.
 */
package syvero.com.app.appManager.bean;

import java.io.Serializable;

/**
 * 按应用id取应用信息的参数
 */
public class TNPInfoByAppIdInput implements Serializable {

    private String appId;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
