/*
 * Mutable holder for one stored certificate: a nullable Long row id, the certificate id, the
 * application id and the key id. The full constructor sets all four at once, and the empty one
 * leaves every field null for the setters to fill.
 */
package com.selratro.virtualcard.bean;

/**
 * A virtual certificate kept on the device: its id, application id and key id.
 */
public class CertBean {
    private Long id;
    private String certId;
    private String aid;
    private String ccksId;

    public CertBean(Long id, String certId, String aid, String ccksId) {
        this.id = id;
        this.certId = certId;
        this.aid = aid;
        this.ccksId = ccksId;
    }

    public CertBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCertId() {
        return certId;
    }

    public void setCertId(String certId) {
        this.certId = certId;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getCcksId() {
        return ccksId;
    }

    public void setCcksId(String ccksId) {
        this.ccksId = ccksId;
    }
}
