/*
 * Carries the app that sent a notice: its id, title, small icon and a chat flag.
 */
package com.solvotec.tnim.session;

/**
 * 应用（通知来源）信息
 */
public class CTNAppInfo {

    private String appId; //应用ID

    private String appTitle; //应用名称

    private String appLittleIcon; //应用小图标

    /**
     * A primitive int, so an absent value reads as 0, which is not the auto-reply value 1.
     */
    private int chatFlag; //1为自动回复应用

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppTitle() {
        return appTitle;
    }

    public void setAppTitle(String appTitle) {
        this.appTitle = appTitle;
    }

    public String getAppLittleIcon() {
        return appLittleIcon;
    }

    public void setAppLittleIcon(String appLittleIcon) {
        this.appLittleIcon = appLittleIcon;
    }

    public int getChatFlag() {
        return chatFlag;
    }

    public void setChatFlag(int chatFlag) {
        this.chatFlag = chatFlag;
    }
}
