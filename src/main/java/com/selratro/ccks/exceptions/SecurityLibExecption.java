/*
 * Carries a message and, optionally, an int code; SDKUser reads getCode when it wraps a failed
 * encryption into an IllegalStateException.
 */
package com.selratro.ccks.exceptions;

/**
 * Checked exception of the secure-element layer; code holds the native result code, zero when
 * built without one.
 */
public class SecurityLibExecption extends Exception {
    private int code;

    public SecurityLibExecption(String message) {
        super(message);
    }

    public SecurityLibExecption(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
