/*
 * Holds app, OS and device description strings, a user id and a free-text message. Each setter
 * stores its argument and returns this, so a full request can be built in one chained expression.
 * Nothing is validated, and unset fields stay null.
 */
package com.selratro.virtualcard.http.request;

public class UpdateLogRequest {

    private String appId;
    private String appVersion;
    private String osType;
    private String osVersion;
    private String deviceName;
    private String deviceId;
    /**
     * Named userId here, whereas the other request classes use extUserId. Callers must use this
     * class's own setter name.
     */
    private String userId;
    /**
     * Free text with no length limit or escaping applied in this class.
     */
    private String message;

    public String getAppId() {
        return appId;
    }

    public UpdateLogRequest setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public UpdateLogRequest setAppVersion(String appVersion) {
        this.appVersion = appVersion;
        return this;
    }

    public String getOsType() {
        return osType;
    }

    public UpdateLogRequest setOsType(String osType) {
        this.osType = osType;
        return this;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public UpdateLogRequest setOsVersion(String osVersion) {
        this.osVersion = osVersion;
        return this;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public UpdateLogRequest setDeviceName(String deviceName) {
        this.deviceName = deviceName;
        return this;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public UpdateLogRequest setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public String getUserId() {
        return userId;
    }

    public UpdateLogRequest setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public UpdateLogRequest setMessage(String message) {
        this.message = message;
        return this;
    }
}
