/*
 * Carries a message plus an int code read through getCode. Neither constructor takes a cause, so
 * callers supply only the code or the text.
 */
package com.selratro.certificate.pos.exceptions;

/**
 * Checked exception of the credentials layer; code holds a native result code, zero when built
 * without one.
 */
public class SoftCredentialsException extends Exception {
    private int code;

    public SoftCredentialsException(String message) {
        super(message);
    }

    public SoftCredentialsException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
