/*
 * Serializable result of installing an app, of which only appId is reachable through a getter and
 * setter.
 */
package syvero.com.app.bean;

import java.io.Serializable;

/**
 * 安装应用的结果
 */
public class TNPNewRegisterAppOutput implements Serializable {

    private String registerAppId;
    private String appId;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
