/*
 * Holds a certification number, an SMS identify code and a toonNo as plain strings with no
 * validation. Like ValidPasswordInput, this class is not Serializable.
 */
package com.syvero.toonauth.authentication.bean;

public class ValidSmsCodeInput {
    private String certificationNo;
    /**
     * Kept as text, so any leading zeros in the code are preserved.
     */
    private String identifyCode;
    private String toonNo;

    public String getCertificationNo() {
        return certificationNo;
    }

    public void setCertificationNo(String certificationNo) {
        this.certificationNo = certificationNo;
    }

    public String getIdentifyCode() {
        return identifyCode;
    }

    public void setIdentifyCode(String identifyCode) {
        this.identifyCode = identifyCode;
    }

    public String getToonNo() {
        return toonNo;
    }

    public void setToonNo(String toonNo) {
        this.toonNo = toonNo;
    }
}
