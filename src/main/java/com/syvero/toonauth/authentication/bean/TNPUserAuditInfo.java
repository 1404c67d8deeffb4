/*
 * Holds one user's profile and audit details together with jump targets for feature pages, where
 * each feature has an app id and a URL, all as plain strings. Each getter returns its field as
 * stored and each setter overwrites it, with no checks, trimming or defaults. Every value is
 * therefore null until set, and a caller may fill any subset in any order. Because the class
 * implements Serializable, every field goes into the default serialized form by name and type, so
 * renaming or retyping a field changes what that form contains.
 */
package com.syvero.toonauth.authentication.bean;

import java.io.Serializable;

/**
 * Instances are mutable and have no synchronization, so an instance shared between threads gets no
 * visibility guarantees from this class. Only the implicit no-argument constructor exists, and it
 * leaves all twenty-eight fields null.
 */
public class TNPUserAuditInfo implements Serializable {

    private String cardAllInOneAppId;//	网名片跳转appId
    private String cardAllInOneUrl;//	网名片跳转连接
    /**
     * The score is kept as text, so any arithmetic or comparison needs parsing by the caller. Null
     * or a non-numeric value is accepted here unchanged.
     */
    private String cityPoints;//	城市分
    /**
     * Url and AppId fields come in pairs for each feature, but nothing here ties a pair together.
     * Setting one leaves its partner untouched, so one can be filled while the other stays null.
     */
    private String addGesturePasswordUrl;//	增加手势密码Url
    private String addGesturePasswordAppId;//	增加手势密码AppId
    private String editGesturePasswordUrl;//	编辑手势密码Url
    private String editGesturePasswordAppId;//	编辑手势密码AppId
    private String certificateNo;//	身份证号
    private String headPic;//	头像
    private String mobile;//	手机号
    /**
     * The status is a free string. This class defines no allowed values and never compares or
     * interprets it.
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
     * Stored and returned exactly as given. Since the field is not transient, it is written out
     * whenever the object is serialized.
     */
    private String gesturePassword;//	手势密码
    private String myCreditAppId;//	我的信用AppId
    private String myCreditUrl;//	我的信用Url
    private String myECardAppId;//	我的E名片AppId
    private String myECardUrl;//	我的E名片Url
    private String cityPointsUrl;//	城市分Url
    private String cityPointsAppId;//	城市分AppId

    /**
     * Every field has one get and one set method following the bean naming pattern. Renaming a
     * method changes the property name seen by anything that reads bean properties by name.
     */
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

    /**
     * Returns exactly what setToonNo received; this class never derives the value from other
     * fields.
     */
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

    /**
     * Overwrites the previous value outright, including with null; no copy or transformation is
     * made.
     */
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

    /**
     * Ends the accessor list. A new field needs its own pair written by hand, since nothing is
     * generated.
     */
    public void setCityPointsAppId(String cityPointsAppId) {
        this.cityPointsAppId = cityPointsAppId;
    }
}
