/*
 * Holds one certificate-type record as a plain mutable bean with seven nullable fields, filled
 * either all at once by the full constructor or one at a time by the setters, and read back
 * through the getters. The no-argument constructor leaves every field null. DaoSession registers
 * this class as the entity handled by CertTypeBeanDao.
 */
package com.selratro.virtualcard.bean;

public class CertTypeBean {
    private Long id;
    private String certType;
    private String aid;
    private String ccksId;
    private String payCode;
    private String productNo;
    private String idType;

    public String getIdType() {
        return idType;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public String getProductNo() {
        return productNo;
    }

    public void setProductNo(String productNo) {
        this.productNo = productNo;
    }

    public String getPayCode() {
        return payCode;
    }

    public void setPayCode(String payCode) {
        this.payCode = payCode;
    }

    public String getCcksId() {
        return ccksId;
    }

    public void setCcksId(String ccksId) {
        this.ccksId = ccksId;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getCertType() {
        return certType;
    }

    public void setCertType(String certType) {
        this.certType = certType;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Assigns the seven fields in the same order as its parameters; id is a boxed Long, so null is
     * accepted like any other value.
     */
    public CertTypeBean(Long id, String certType, String aid, String ccksId, String payCode, String productNo, String idType) {
        this.id = id;
        this.certType = certType;
        this.aid = aid;
        this.ccksId = ccksId;
        this.payCode = payCode;
        this.productNo = productNo;
        this.idType = idType;
    }

    public CertTypeBean() {
    }
}
