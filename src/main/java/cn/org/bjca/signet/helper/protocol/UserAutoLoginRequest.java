/*
 * Login request bean. Unlike the other requests it does not extend RequestBase, so it has no
 * accessToken or version and holds only appId, msspID and deviceInfo.
 */
package cn.org.bjca.signet.helper.protocol;

/**
 * m2/userlogin: log a registered user in on this device.
 */
public class UserAutoLoginRequest {

    private String appId;
    private String msspID;
    /**
     * Device description string; AndroidUtils.getDeviceInfo builds one as JSON.
     */
    private String deviceInfo;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getMsspID() {
        return msspID;
    }

    public void setMsspID(String msspID) {
        this.msspID = msspID;
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }
}
