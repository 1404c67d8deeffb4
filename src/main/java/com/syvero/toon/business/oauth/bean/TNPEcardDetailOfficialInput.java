/*
 * Holds five string parameters: version, ecard source, token, ecard type code and ecard id. Each
 * has a plain getter and setter, and nothing is checked or derived.
 */
package com.syvero.toon.business.oauth.bean;

public class TNPEcardDetailOfficialInput {
    private String version;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getEcardSource() {
        return ecardSource;
    }

    public void setEcardSource(String ecardSource) {
        this.ecardSource = ecardSource;
    }

    private String ecardSource;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Fields are declared between accessor pairs, and each stays null until its setter runs.
     */
    private String token;
    private String ecardTypeCode;

    public String getEcardTypeCode() {
        return ecardTypeCode;
    }

    public void setEcardTypeCode(String ecardTypeCode) {
        this.ecardTypeCode = ecardTypeCode;
    }

    public String getEcardId() {
        return ecardId;
    }

    public void setEcardId(String ecardId) {
        this.ecardId = ecardId;
    }

    private String ecardId;
}
