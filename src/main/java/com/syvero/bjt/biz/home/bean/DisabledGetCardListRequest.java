/*
 * Four string fields that can only be set; the class defines no getters.
 */
package com.syvero.bjt.biz.home.bean;

/**
 * Request of the disabled-card list: the app type, the user's tokens and the API version.
 */
public class DisabledGetCardListRequest {

    /**
     * All four fields stay null until their setters are called.
     */
    private String toonType;
    private String personToken;
    private String userToken;
    private String version;

    public void setToonType(String toonType) {
        this.toonType = toonType;
    }

    public void setPersonToken(String personToken) {
        this.personToken = personToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
