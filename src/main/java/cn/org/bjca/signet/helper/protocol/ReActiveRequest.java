/*
 * Builds the body asking the server to send the verification code again for one user. It does not
 * extend RequestBase.
 */
package cn.org.bjca.signet.helper.protocol;

/**
 * m/reactive: send the verification code again.
 */
public class ReActiveRequest {

    private String appId;
    private String deviceInfo;
    /**
     * msspID names the user whose code is resent, while appId and deviceInfo identify the app and
     * the device.
     */
    private String msspID;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public String getMsspID() {
        return msspID;
    }

    public void setMsspID(String msspID) {
        this.msspID = msspID;
    }
}
