/*
 * Request holder with a toon code and a token, both plain strings set and read without checks.
 */
package com.syvero.toon.business.oauth.bean;

public class TNPApplicationListInput {
    private String toonCode;

    public String getToonCode() {
        return toonCode;
    }

    public void setToonCode(String toonCode) {
        this.toonCode = toonCode;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    private String token;
}
