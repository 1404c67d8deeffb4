/*
 * Carries only a throwable; ImageLoader builds one from UIL's failure cause.
 */
package com.syvero.toon.core.utils.imageloader.core.assist;

/**
 * Why an image could not be loaded.
 */
public class FailReason {

    private final Throwable cause;

    public FailReason(Throwable cause) {
        this.cause = cause;
    }

    /** The error behind the failure, may be null. */
    public Throwable getCause() {
        return cause;
    }
}
