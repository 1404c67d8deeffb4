/*
 * Holds the device and user fields sent for authentication as plain string properties. Every field
 * starts null and changes only through its setter. Values are stored exactly as given, with no
 * validation, trimming or formatting. The ticket and user token are kept in memory as plain
 * strings, so the instance should live no longer than the request that needs it.
 */
package com.syvero.network.common.bean;

/**
 * Auth info sent with old-style requests (authKey): device, platform, app version and the user's ticket and token.
 */
public class TNPUserVerfiyInfo {
    private String deviceId;
    private String platform;
    private String platformVersion;
    private String ticket;
    private String userId;
    private String userToken;
    private String appVersion;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getPlatformVersion() {
        return platformVersion;
    }

    public void setPlatformVersion(String platformVersion) {
        this.platformVersion = platformVersion;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }
}
