/*
 * Holds twelve string fields about a certificate holder, the certificate's dates and numbers, and
 * card and user ids. Eleven of the setters return this so they can be chained. setCertOthInfo
 * returns void. No field is parsed or validated, and any field left unset reads back as null.
 */
package com.selratro.virtualcard.http.request;

public class ApplyElectronCardRequest {
    private String brhId;
    private String userCertName;
    private String userCertAddress;
    private String certOthInfo;
    /**
     * The start and end dates are plain strings. No parsing happens, so start-before-end ordering
     * and date format are not enforced here.
     */
    private String certStartDate;
    private String certEndDate;
    private String vcardId;
    private String extUserId;
    private String electronIdFile;

    /**
     * These last three fields are listed apart from the rest but are stored and read the same way.
     */
    private String type;
    private String certType;
    private String certNo;

    public String getCertOthInfo() {
        return certOthInfo;
    }

    /**
     * Unlike every other setter in this class, this one returns void. It cannot sit inside a
     * setter chain and must be called as its own statement, for example req.setBrhId(b);
     * req.setCertOthInfo(o);
     */
    public void setCertOthInfo(String certOthInfo) {
        this.certOthInfo = certOthInfo;
    }

    public String getBrhId() {
        return brhId;
    }

    public ApplyElectronCardRequest setBrhId(String brhId) {
        this.brhId = brhId;
        return this;
    }

    public String getUserCertName() {
        return userCertName;
    }

    public ApplyElectronCardRequest setUserCertName(String userCertName) {
        this.userCertName = userCertName;
        return this;
    }

    public String getUserCertAddress() {
        return userCertAddress;
    }

    public ApplyElectronCardRequest setUserCertAddress(String userCertAddress) {
        this.userCertAddress = userCertAddress;
        return this;
    }

    public String getCertStartDate() {
        return certStartDate;
    }

    public ApplyElectronCardRequest setCertStartDate(String certStartDate) {
        this.certStartDate = certStartDate;
        return this;
    }

    public String getCertEndDate() {
        return certEndDate;
    }

    public ApplyElectronCardRequest setCertEndDate(String certEndDate) {
        this.certEndDate = certEndDate;
        return this;
    }

    public String getVcardId() {
        return vcardId;
    }

    public ApplyElectronCardRequest setVcardId(String vcardId) {
        this.vcardId = vcardId;
        return this;
    }

    public String getExtUserId() {
        return extUserId;
    }

    public ApplyElectronCardRequest setExtUserId(String extUserId) {
        this.extUserId = extUserId;
        return this;
    }

    public String getElectronIdFile() {
        return electronIdFile;
    }

    /**
     * The value is a String, so whatever text the caller provides for this file field is stored as
     * is.
     */
    public ApplyElectronCardRequest setElectronIdFile(String electronIdFile) {
        this.electronIdFile = electronIdFile;
        return this;
    }

    public String getType() {
        return type;
    }

    public ApplyElectronCardRequest setType(String type) {
        this.type = type;
        return this;
    }

    public String getCertType() {
        return certType;
    }

    public ApplyElectronCardRequest setCertType(String certType) {
        this.certType = certType;
        return this;
    }

    public String getCertNo() {
        return certNo;
    }

    public ApplyElectronCardRequest setCertNo(String certNo) {
        this.certNo = certNo;
        return this;
    }
}
