package com.syvero.toon.business.oauth.bean;

/**
 * Request for the user's e-card list: the token, the app type and the version of the list the
 * app holds ("0" asks for the whole list).
 */
public class TNPEcardListInput {
    private String token;
    /**
     * toonType is a primitive int, so it reads as 0 when never set, not null.
     */
    private int toonType;
    private String version;

    public void setToken(String token) {
        this.token = token;
    }

    public void setToonType(int toonType) {
        this.toonType = toonType;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
