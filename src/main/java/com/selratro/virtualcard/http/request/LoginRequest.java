/*
 * Holds an external user id and a user ccks id. Both setters return this for chaining, and unset
 * fields stay null.
 */
package com.selratro.virtualcard.http.request;

public class LoginRequest {

    private String extUserId;
    private String userCcksId;

    public String getExtUserId() {
        return extUserId;
    }

    public LoginRequest setExtUserId(String extUserId) {
        this.extUserId = extUserId;
        return this;
    }

    public String getUserCcksId() {
        return userCcksId;
    }

    public LoginRequest setUserCcksId(String userCcksId) {
        this.userCcksId = userCcksId;
        return this;
    }
}
