/*
 * Holds app, OS and device description strings plus a timestamp and a validCode for one request.
 * Each setter stores its value and returns this, so the whole object can be filled in one chained
 * expression. Nothing is checked here, and unset fields stay null.
 */
package com.selratro.virtualcard.http.request;

public class AppRegistRequest {

    private String appId;
    private String appVersion;
    private String osType;
    private String osVersion;
    private String deviceId;
    private String deviceName;
    /**
     * Kept as a String with no parsing or format check, so whatever representation the caller
     * builds is stored unchanged.
     */
    private String timestamp;
    /**
     * Stored exactly as supplied. This class neither computes nor verifies it.
     */
    private String validCode;

    public String getAppId() {
        return appId;
    }

    /**
     * Example chain: new AppRegistRequest().setAppId(a).setOsType(t).setDeviceId(d) returns the
     * one instance with those three fields set and the other five still null.
     */
    public AppRegistRequest setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public AppRegistRequest setAppVersion(String appVersion) {
        this.appVersion = appVersion;
        return this;
    }

    public String getOsType() {
        return osType;
    }

    public AppRegistRequest setOsType(String osType) {
        this.osType = osType;
        return this;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public AppRegistRequest setOsVersion(String osVersion) {
        this.osVersion = osVersion;
        return this;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public AppRegistRequest setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public AppRegistRequest setDeviceName(String deviceName) {
        this.deviceName = deviceName;
        return this;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public AppRegistRequest setTimestamp(String timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public String getValidCode() {
        return validCode;
    }

    public AppRegistRequest setValidCode(String validCode) {
        this.validCode = validCode;
        return this;
    }
}
