/*
 * Serializable carrier for one library entry: six strings and one int, each with a getter and
 * setter that pass values through unchanged. Unset strings read as null, and appType reads as 0.
 */
package syvero.com.app.bean;

import java.io.Serializable;

/**
 * 应用库中的一个应用
 */
public class TNPGetNewAppLibOutput implements Serializable {

    private String appId;  //应用id
    private String appName;  //应用名称
    private String appIcon;  //应用图标
    private String appUrl;  //应用链接
    /**
     * appType is an int here but a String in TNPNewRegisterAppInput, so copying it across needs a
     * conversion such as String.valueOf: 3 becomes "3".
     */
    private int appType;  //应用类别
    private String sourceScope;  //应用来源范围
    private String remark;  //应用描述

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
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

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public String getSourceScope() {
        return sourceScope;
    }

    public void setSourceScope(String sourceScope) {
        this.sourceScope = sourceScope;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
