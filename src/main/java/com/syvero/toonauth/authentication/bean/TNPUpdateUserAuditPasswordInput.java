/*
 * Request for updating a user's audit password. It carries toonNo, the mobile code the user
 * entered, a type string, the old and new passwords, a pwdToken, a mobile number and a teleCode.
 * All fields are strings with void setters, and none is checked or derived.
 */
package com.syvero.toonauth.authentication.bean;

public class TNPUpdateUserAuditPasswordInput {
    private String toonNo;

    private String mobileVerfiyCode;             /*用户输入的验证码*/

    /**
     * type is free text. This class does not decide which of the other fields a given type
     * requires.
     */
    private String type;

    /**
     * oldPassword and userPassword are independent fields. Nothing here compares them or requires
     * oldPassword to be set.
     */
    private String oldPassword;

    private String userPassword;

    private String pwdToken;

    private String mobile;

    /**
     * teleCode is kept separate from mobile, and nothing here joins them into one number.
     */
    private String teleCode;

    public String getPwdToken() {
        return pwdToken;
    }

    public void setPwdToken(String pwdToken) {
        this.pwdToken = pwdToken;
    }

    public String getMobileVerfiyCode() {
        return mobileVerfiyCode;
    }

    public void setMobileVerfiyCode(String mobileVerfiyCode) {
        this.mobileVerfiyCode = mobileVerfiyCode;
    }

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOldPassword() {
        return oldPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public String getToonNo() {
        return toonNo;
    }

    public void setToonNo(String toonNo) {
        this.toonNo = toonNo;
    }

    public String getUserPassword() {
        return userPassword;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }
}
