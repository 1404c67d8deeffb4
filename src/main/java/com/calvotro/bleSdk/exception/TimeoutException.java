/*
 * Checked exception raised when the reader's reply does not arrive in time; the message is
 * optional.
 */
package com.calvotro.bleSdk.exception;

/**
 * The reader did not answer within the time given.
 */
public class TimeoutException extends Exception {
    public TimeoutException() {
        super();
    }

    public TimeoutException(String message) {
        super(message);
    }
}
