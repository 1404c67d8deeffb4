/*
 * Request data for an automatic card check: mobile, certificate number, organization code and
 * name, operator id, real-name id, toon type, user level, user name and an isChange flag. Every
 * setter returns void, so values are set one statement at a time. Nothing here is validated.
 * Unlike several sibling beans, the class does not implement Serializable.
 */
package com.syvero.toonauth.authentication.bean;

public class AutoCheckCardInput {
    /**
     * mobile has no format check, so any string, including null or an empty one, is stored as
     * given.
     */
    private String mobile;
    //证件号
    private String certificateNo;
    //所属组织code
    private String cooperationCode;
    //所属组织名称
    private String cooperationName;
    //操作用户id
    private String operateId;
    //实名id
    private String personalId;
    //toon类型
    private String toonType;
    //用户认证级别
    private String userLevelCode;
    //用户名
    private String userName;

    /**
     * isChange is a primitive int, so it reads 0 until setIsChange is called. No range is
     * enforced, and any int is kept.
     */
    private int isChange;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCertificateNo() {
        return certificateNo;
    }

    public void setCertificateNo(String certificateNo) {
        this.certificateNo = certificateNo;
    }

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

    public String getOperateId() {
        return operateId;
    }

    public void setOperateId(String operateId) {
        this.operateId = operateId;
    }

    public String getPersonalId() {
        return personalId;
    }

    public void setPersonalId(String personalId) {
        this.personalId = personalId;
    }

    public String getToonType() {
        return toonType;
    }

    public void setToonType(String toonType) {
        this.toonType = toonType;
    }

    public String getUserLevelCode() {
        return userLevelCode;
    }

    public void setUserLevelCode(String userLevelCode) {
        this.userLevelCode = userLevelCode;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getIsChange() {
        return isChange;
    }

    public void setIsChange(int isChange) {
        this.isChange = isChange;
    }
}
