/*
 * Describes one electronic certificate: it is the input to IUser.applyElectronicId and the output
 * of queryCertInfo and queryCertInfoList. It extends Result, so status fields travel with the
 * certificate data. The fields are plain strings plus a map of extra attributes, and most setters
 * return this for chaining.
 */
package com.selratro.virtualcard;

import java.util.Map;

/**
 * 电子证件信息类
 *
 **/
public class CertInfo extends Result {
    /**
     * Stored and returned as given; it is named like CardInfo.vcardId.
     */
    private String vcardId;
    private String certNo;
    private String certType;
    /**
     * Start and end dates are kept as strings, with no check that the end falls after the start.
     */
    private String certEndDate;
    private String certStartDate;
    private String userCertName;
    private String brhId;
    /**
     * templateType and template are opaque strings; nothing here interprets or validates them.
     */
    private String templateType;
    private String template;

    /**
     * Extra certificate attributes held as an untyped map. The getter and setter hand over the
     * same map reference, so changes made through either side are visible to the other.
     */
    private Map<String, Object> certOthInfo;

    public String getVcardId() {
        return vcardId;
    }

    public CertInfo setVcardId(String vcardId) {
        this.vcardId = vcardId;
        return this;
    }

    public String getTemplate() {
        return template;
    }

    public Map<String, Object> getCertOthInfo() {
        return certOthInfo;
    }

    public CertInfo setCertOthInfo(Map<String, Object> certOthInfo) {
        this.certOthInfo = certOthInfo;
        return this;
    }

    public CertInfo setTemplate(String template) {
        this.template = template;
        return this;
    }

    public String getTemplateType() {
        return templateType;
    }

    /**
     * Unlike the other setters, this one returns void, so it cannot be chained and must be called
     * as a separate statement.
     */
    public void setTemplateType(String templateType) {
        this.templateType = templateType;
    }

    /**
     *  获取商户编号
     * @return 商户编号
     */
    public String getBrhId() {
        return brhId;
    }
    /**
     *  设置商户编号
     * @param brhId 商户编号
     * @return CertInfo
     */
    public CertInfo setBrhId(String brhId) {
        this.brhId = brhId;
        return this;
    }
    /**
     *  获取证书名称
     * @return 证书名称
     */
    public String getUserCertName() {
        return userCertName;
    }
    /**
     *  设置证书名称
     * @param userCertName 证书名称
     * @return CertInfo
     */
    public CertInfo setUserCertName(String userCertName) {
        this.userCertName = userCertName;
        return this;
    }

    /**
     *  获取证书开始日期
     * @return 证书开始日期
     */
    public String getCertStartDate() {
        return certStartDate;
    }
    /**
     *  设置证书开始日期
     * @param certStartDate 证书开始日期
     * @return CertInfo
     */
    public CertInfo setCertStartDate(String certStartDate) {
        this.certStartDate = certStartDate;
        return this;
    }

    /**
     *  获取证书结束日期
     * @return 证书结束日期
     */
    public String getCertEndDate() {
        return certEndDate;
    }
    /**
     *  设置证书结束日期
     * @param certEndDate 证书结束日期
     * @return CertInfo
     */
    public CertInfo setCertEndDate(String certEndDate) {
        this.certEndDate = certEndDate;
        return this;
    }

    /**
     *  获取证件类型
     * @return 证件类型
     */
    public String getCertType() {
        return certType;
    }
    /**
     *  设置证件类型
     * @param certType 证件类型
     * @return CertInfo
     */
    public CertInfo setCertType(String certType) {
        this.certType = certType;
        return this;
    }

    /**
     *  获取证件号码
     * @return 证件号码
     */
    public String getCertNo() {
        return certNo;
    }

    /**
     *  设置证件号码
     * @param certNo 证件号码
     * @return CertInfo
     */
    public CertInfo setCertNo(String certNo) {
        this.certNo = certNo;
        return this;
    }
}
