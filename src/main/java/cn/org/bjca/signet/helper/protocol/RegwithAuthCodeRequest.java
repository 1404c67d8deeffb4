/*
 * Builds the registration body for an applicant whose auth code precheck accepted. It does not
 * extend RequestBase, so it carries appId and deviceInfo itself.
 */
package cn.org.bjca.signet.helper.protocol;

/**
 * m2/regwithauthcode: register with an auth code that precheck accepted.
 */
public class RegwithAuthCodeRequest {

    private String appId;
    /**
     * The same code that was sent in PrecheckRequest.
     */
    private String authCode;
    private String deviceInfo;
    /**
     * userType states the kind of applicant, as in precheck.
     */
    private String userType;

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

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
