/*
 * Plain mutable holder with a getter and setter for each of its two string fields. Nothing here
 * checks the error code, so callers compare it themselves.
 */
package com.selratro.pos.entities;

/**
 * The host's answer to a MAC check, as the native POS writes it in JSON: the result code ("00"
 * on success) and the MAC or TAC it produced.
 */
public class CardCheckResult {
    private String errorCode;
    private String mac;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}
