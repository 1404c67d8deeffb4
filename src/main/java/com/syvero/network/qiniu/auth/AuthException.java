/*
 * Checked error raised by Mac.sign when a key is missing or signing fails; the two-argument form
 * keeps the underlying cause.
 */
package com.syvero.network.qiniu.auth;

/**
 * An upload token could not be made.
 */
public class AuthException extends Exception {
    public AuthException(String message) {
        super(message);
    }

    public AuthException(String message, Throwable cause) {
        super(message, cause);
    }
}
