/*
 * Three request strings; only the card id can be read back.
 */
package com.syvero.bjt.biz.virtualcard.bean;

/**
 * Request for the detail of one of the user's own e-cards, with the version of the detail the
 * app holds ("0" for none).
 */
public class EcardDetailPersonalInput {

    private String token;
    private String ecardId;
    /**
     * Null until setVersion is called.
     */
    private String version;

    public void setToken(String token) {
        this.token = token;
    }

    public String getEcardId() {
        return ecardId;
    }

    public void setEcardId(String ecardId) {
        this.ecardId = ecardId;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
