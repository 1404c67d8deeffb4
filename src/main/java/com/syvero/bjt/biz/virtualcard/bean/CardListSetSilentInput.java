/*
 * Carries the user's token and an int switch that reads 0 until set.
 */
package com.syvero.bjt.biz.virtualcard.bean;

/**
 * Request to turn the silent (no password) use of the e-cards on or off.
 */
public class CardListSetSilentInput {

    private String token;
    /**
     * Kept as an int, so an unset status is 0 rather than null.
     */
    private int authStatus;

    public void setToken(String token) {
        this.token = token;
    }

    public int getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(int authStatus) {
        this.authStatus = authStatus;
    }
}
