/*
 * Checked exception for an APDU answered with a transport error status word; the message is
 * optional.
 */
package com.calvotro.bleSdk.exception;

/**
 * The reader answered an APDU with a transport error (6A6A or 6D00).
 */
public class TransportException extends Exception {
    public TransportException() {
        super();
    }

    public TransportException(String message) {
        super(message);
    }
}
