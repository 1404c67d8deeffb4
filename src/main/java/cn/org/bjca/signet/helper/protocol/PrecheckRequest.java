/*
 * Builds the precheck body, which identifies the applicant either by personal details and photos
 * or by an auth code, together with the app and device.
 */
package cn.org.bjca.signet.helper.protocol;

import cn.org.bjca.signet.helper.bean.UserInfoBean;

/**
 * m2/precheck: may this person or auth code open an account on this device?
 */
public class PrecheckRequest extends RequestBase {

    /**
     * userType tells the server the kind of applicant, and so which identifying fields it looks
     * at.
     */
    private String userType;
    private UserInfoBean userInfo;
    private String appId;
    /**
     * The same auth code is sent again in RegwithAuthCodeRequest once precheck accepts it.
     */
    private String authCode;
    private String deviceInfo;

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }
}
