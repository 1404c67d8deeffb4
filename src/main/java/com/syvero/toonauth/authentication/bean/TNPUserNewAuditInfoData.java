/*
 * Holds the same profile, audit and feature-jump strings as TNPUserAuditInfo, plus a personal id,
 * a password-set flag and a gender code. The two classes share no supertype, and nothing here
 * converts one into the other. Moving data between them therefore means copying field by field and
 * filling the three extra fields separately. Every accessor just reads or overwrites its field,
 * and values start null. Serializable puts all thirty-one fields into the default serialized form.
 */
package com.syvero.toonauth.authentication.bean;

import java.io.Serializable;

/**
 * The first twenty-eight fields match TNPUserAuditInfo name for name and in order. A change made
 * to one class is not reflected in the other.
 */
public class TNPUserNewAuditInfoData implements Serializable {

    private String cardAllInOneAppId;//	网名片跳转appId
    private String cardAllInOneUrl;//	网名片跳转连接
    /**
     * Kept as text, not a number. Parse it before comparing, and expect null when it was never
     * set.
     */
    private String cityPoints;// 城市分值
    /**
     * Each feature has a Url and an AppId field that are set independently, so either can be null
     * while the other is filled.
     */
    private String addGesturePasswordUrl;//	增加手势密码Url
    private String addGesturePasswordAppId;//	增加手势密码AppId
    private String editGesturePasswordUrl;//	编辑手势密码Url
    private String editGesturePasswordAppId;//	编辑手势密码AppId
    private String certificateNo;//	身份证号
    private String headPic;//	头像
    private String mobile;//	手机号
    /**
     * A free-form status string; no values are defined or checked here.
     */
    private String statusCode;//	认证状态
    private String toonNo;//	当前登录用户的Toon号
    private String userName;//	登录用户名字
    private String myCardAppId;//	智能名片AppId
    private String myCardUrl;//	智能名片Url
    private String myLicenseAppId;//	我的证照AppId
    private String myLicenseUrl;//	我的证照Url
    private String userInfoAppId;//	基础信息AppId
    private String userInfoUrl;//	基础信息Url
    private String forgetPasswordUrl;//	忘记密码Url
    private String forgetPasswordAppId;//	忘记密码AppId
    /**
     * Kept as given. Because the field is not transient, it is included whenever the object is
     * serialized.
     */
    private String gesturePassword;//	手势密码
    private String myCreditAppId;//	我的信用AppId
    private String myCreditUrl;//	我的信用Url
    private String myECardAppId;//	我的E名片AppId
    private String myECardUrl;//	我的E名片Url
    private String cityPointsUrl;//	城市分Url
    private String cityPointsAppId;//	城市分AppId
    private String personalId;       //个人ID号,
    /**
     * The flag is stored as a string rather than a boolean, so callers must agree on its spelling
     * and treat null as unset. This class does not interpret it.
     */
    private String passwordFlag;    //是否设置密码标志,
    /**
     * The code string is passed through unchanged; no mapping to labels happens here.
     */
    private String genderCode;    //性别

    public String getCardAllInOneAppId() {
        return cardAllInOneAppId;
    }

    public void setCardAllInOneAppId(String cardAllInOneAppId) {
        this.cardAllInOneAppId = cardAllInOneAppId;
    }

    public String getCardAllInOneUrl() {
        return cardAllInOneUrl;
    }

    public void setCardAllInOneUrl(String cardAllInOneUrl) {
        this.cardAllInOneUrl = cardAllInOneUrl;
    }

    public String getCityPoints() {
        return cityPoints;
    }

    public void setCityPoints(String cityPoints) {
        this.cityPoints = cityPoints;
    }

    public String getAddGesturePasswordUrl() {
        return addGesturePasswordUrl;
    }

    public void setAddGesturePasswordUrl(String addGesturePasswordUrl) {
        this.addGesturePasswordUrl = addGesturePasswordUrl;
    }

    public String getAddGesturePasswordAppId() {
        return addGesturePasswordAppId;
    }

    public void setAddGesturePasswordAppId(String addGesturePasswordAppId) {
        this.addGesturePasswordAppId = addGesturePasswordAppId;
    }

    public String getEditGesturePasswordUrl() {
        return editGesturePasswordUrl;
    }

    public void setEditGesturePasswordUrl(String editGesturePasswordUrl) {
        this.editGesturePasswordUrl = editGesturePasswordUrl;
    }

    public String getEditGesturePasswordAppId() {
        return editGesturePasswordAppId;
    }

    public void setEditGesturePasswordAppId(String editGesturePasswordAppId) {
        this.editGesturePasswordAppId = editGesturePasswordAppId;
    }

    public String getCertificateNo() {
        return certificateNo;
    }

    public void setCertificateNo(String certificateNo) {
        this.certificateNo = certificateNo;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getToonNo() {
        return toonNo;
    }

    public void setToonNo(String toonNo) {
        this.toonNo = toonNo;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMyCardAppId() {
        return myCardAppId;
    }

    public void setMyCardAppId(String myCardAppId) {
        this.myCardAppId = myCardAppId;
    }

    public String getMyCardUrl() {
        return myCardUrl;
    }

    public void setMyCardUrl(String myCardUrl) {
        this.myCardUrl = myCardUrl;
    }

    public String getMyLicenseAppId() {
        return myLicenseAppId;
    }

    public void setMyLicenseAppId(String myLicenseAppId) {
        this.myLicenseAppId = myLicenseAppId;
    }

    public String getMyLicenseUrl() {
        return myLicenseUrl;
    }

    public void setMyLicenseUrl(String myLicenseUrl) {
        this.myLicenseUrl = myLicenseUrl;
    }

    public String getUserInfoAppId() {
        return userInfoAppId;
    }

    public void setUserInfoAppId(String userInfoAppId) {
        this.userInfoAppId = userInfoAppId;
    }

    public String getUserInfoUrl() {
        return userInfoUrl;
    }

    public void setUserInfoUrl(String userInfoUrl) {
        this.userInfoUrl = userInfoUrl;
    }

    public String getForgetPasswordUrl() {
        return forgetPasswordUrl;
    }

    public void setForgetPasswordUrl(String forgetPasswordUrl) {
        this.forgetPasswordUrl = forgetPasswordUrl;
    }

    public String getForgetPasswordAppId() {
        return forgetPasswordAppId;
    }

    public void setForgetPasswordAppId(String forgetPasswordAppId) {
        this.forgetPasswordAppId = forgetPasswordAppId;
    }

    public String getGesturePassword() {
        return gesturePassword;
    }

    public void setGesturePassword(String gesturePassword) {
        this.gesturePassword = gesturePassword;
    }

    public String getMyCreditAppId() {
        return myCreditAppId;
    }

    public void setMyCreditAppId(String myCreditAppId) {
        this.myCreditAppId = myCreditAppId;
    }

    public String getMyCreditUrl() {
        return myCreditUrl;
    }

    public void setMyCreditUrl(String myCreditUrl) {
        this.myCreditUrl = myCreditUrl;
    }

    public String getMyECardAppId() {
        return myECardAppId;
    }

    public void setMyECardAppId(String myECardAppId) {
        this.myECardAppId = myECardAppId;
    }

    public String getMyECardUrl() {
        return myECardUrl;
    }

    public void setMyECardUrl(String myECardUrl) {
        this.myECardUrl = myECardUrl;
    }

    public String getCityPointsUrl() {
        return cityPointsUrl;
    }

    public void setCityPointsUrl(String cityPointsUrl) {
        this.cityPointsUrl = cityPointsUrl;
    }

    public String getCityPointsAppId() {
        return cityPointsAppId;
    }

    public void setCityPointsAppId(String cityPointsAppId) {
        this.cityPointsAppId = cityPointsAppId;
    }

    /**
     * Getter for the first of the three fields that TNPUserAuditInfo lacks. Code that copies from
     * that class leaves this field null unless it sets it explicitly.
     */
    public String getPersonalId() {
        return personalId;
    }

    public void setPersonalId(String personalId) {
        this.personalId = personalId;
    }

    public String getPasswordFlag() {
        return passwordFlag;
    }

    public void setPasswordFlag(String passwordFlag) {
        this.passwordFlag = passwordFlag;
    }

    /**
     * Returns the stored code as is, or null if setGenderCode was never called.
     */
    public String getGenderCode() {
        return genderCode;
    }

    public void setGenderCode(String genderCode) {
        this.genderCode = genderCode;
    }
}
