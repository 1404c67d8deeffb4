/*
 * Request data for an automatic face check. It ties a validation id and an auto-authentication id
 * to the organization, the real-name id, a face photo, a mobile number and a toon number. Setters
 * return void, and no field is checked or derived.
 */
package com.syvero.toonauth.authentication.bean;

public class AutoFaceCheckInput {
    private String validateId; //验证ID
    private String cooperationCode;//所属组织code
    private String cooperationName;//所属组织名称
    private String personalId;//实名id
    private String autoId;//自动认证表id
    /**
     * The photo is held as a String, so image data must already be converted to text before
     * setPhoto is called.
     */
    private String photo;//面部照片
    private String mobile;  //手机号
    private String toonNo;  //Toon号

    public String getCooperationCode() {
        return cooperationCode;
    }

    public void setCooperationCode(String cooperationCode) {
        this.cooperationCode = cooperationCode;
    }

    public String getCooperationName() {
        return cooperationName;
    }

    public void setCooperationName(String cooperationName) {
        this.cooperationName = cooperationName;
    }

    public String getPersonalId() {
        return personalId;
    }

    public void setPersonalId(String personalId) {
        this.personalId = personalId;
    }

    public String getAutoId() {
        return autoId;
    }

    public void setAutoId(String autoId) {
        this.autoId = autoId;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getValidateId() {
        return validateId;
    }

    public void setValidateId(String validateId) {
        this.validateId = validateId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getToonNo() {
        return toonNo;
    }

    public void setToonNo(String toonNo) {
        this.toonNo = toonNo;
    }
}
