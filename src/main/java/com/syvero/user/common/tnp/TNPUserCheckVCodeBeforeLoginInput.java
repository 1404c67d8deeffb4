/*
 * Serializable input for checking a verification code. It holds the phone pair and the code, two
 * free-text context fields (type and fromWhere), and device identity fields. It is a plain bean
 * whose setters store values unchanged, so every field is null until set.
 */
package com.syvero.user.common.tnp;

import java.io.Serializable;

/**
 * 校验验证码
 */
public class TNPUserCheckVCodeBeforeLoginInput implements Serializable {

    private static final long serialVersionUID = 1L;

    private String mobile;
    private String teleCode;
    /**
     * Field and accessor use the name mobileVerfiyCode as spelled, so any name-based mapping must
     * match that spelling exactly.
     */
    private String mobileVerfiyCode;
    private String type;
    private String fromWhere;
    private String uuid;
    /**
     * imei, deviceToken, deviceName and channel describe the sending device; deviceName and
     * channel also appear in TNPUserDeviceInfoInput.
     */
    private String imei;
    private String deviceToken;
    private String deviceName;
    private String channel;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getTeleCode() {
        return teleCode;
    }

    public void setTeleCode(String teleCode) {
        this.teleCode = teleCode;
    }

    public String getMobileVerfiyCode() {
        return mobileVerfiyCode;
    }

    public void setMobileVerfiyCode(String mobileVerfiyCode) {
        this.mobileVerfiyCode = mobileVerfiyCode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFromWhere() {
        return fromWhere;
    }

    public void setFromWhere(String fromWhere) {
        this.fromWhere = fromWhere;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

}
