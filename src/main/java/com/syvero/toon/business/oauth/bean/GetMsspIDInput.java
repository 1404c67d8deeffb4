/*
 * Request pairing a user id with a toonNo, both strings with plain getters and setters.
 */
package com.syvero.toon.business.oauth.bean;

public class GetMsspIDInput {
    private String userId;
    private String toonNo;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToonNo() {
        return toonNo;
    }

    public void setToonNo(String toonNo) {
        this.toonNo = toonNo;
    }
}
