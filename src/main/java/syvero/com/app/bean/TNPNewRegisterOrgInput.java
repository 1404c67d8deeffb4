/*
 * Serializable parameter bean for installing an app on an organization: a caller fills it through
 * the setters and passes it to AppModel.addRegisteredOrgNew. That method forwards it to
 * TNPPluginService.addRegisteredOrgNew and emits a TNPNewRegisterAppOutput. The bean only stores
 * values and checks, trims or defaults nothing, so any field left unset stays null when the
 * request is built.
 */
package syvero.com.app.bean;

import java.io.Serializable;

/**
 * 为组织安装应用的参数
 */
public class TNPNewRegisterOrgInput implements Serializable {

    /**
     * Every field is a String, including the version, scope, status and type values, so callers
     * must format any number or flag as text before setting it.
     */
    private String toonType;
    private String toonVersion;
    private String appId;
    private String userId;
    private String comId;
    private String appName;
    private String appIcon;
    private String sourceScope;
    private String pubStatus;
    private String appUrl;
    private String appType;

    public String getToonType() {
        return toonType;
    }

    public void setToonType(String toonType) {
        this.toonType = toonType;
    }

    public String getToonVersion() {
        return toonVersion;
    }

    public void setToonVersion(String toonVersion) {
        this.toonVersion = toonVersion;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getComId() {
        return comId;
    }

    public void setComId(String comId) {
        this.comId = comId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public String getSourceScope() {
        return sourceScope;
    }

    public void setSourceScope(String sourceScope) {
        this.sourceScope = sourceScope;
    }

    public String getPubStatus() {
        return pubStatus;
    }

    public void setPubStatus(String pubStatus) {
        this.pubStatus = pubStatus;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }
}
