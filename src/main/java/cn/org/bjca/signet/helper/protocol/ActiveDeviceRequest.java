/*
 * Builds the body of the device-activation request for either a person or an enterprise. Unlike
 * ActiveUserRequest, it does not extend RequestBase, so it carries appId and deviceInfo itself.
 */
package cn.org.bjca.signet.helper.protocol;

import cn.org.bjca.signet.helper.bean.EnterpriseInfo;
import cn.org.bjca.signet.helper.bean.UserInfo;

/**
 * m2/activedevice: activate this device for a registered person or enterprise.
 */
public class ActiveDeviceRequest {

    /**
     * userInfo and enterpriseInfo cover the two kinds of holder, and userType says which one
     * applies.
     */
    private UserInfo userInfo;
    private EnterpriseInfo enterpriseInfo;
    /**
     * appId identifies the calling app to the server.
     */
    private String appId;
    private String deviceInfo;
    private String userType;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public EnterpriseInfo getEnterpriseInfo() {
        return enterpriseInfo;
    }

    public void setEnterpriseInfo(EnterpriseInfo enterpriseInfo) {
        this.enterpriseInfo = enterpriseInfo;
    }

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

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
