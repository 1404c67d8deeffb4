/*
 * Checked exception for a reader that is unreachable or lost mid-command; the message is optional.
 */
package com.calvotro.bleSdk.exception;

/**
 * The reader is not connected, or the link dropped during a command.
 */
public class ConnectException extends Exception {
    public ConnectException() {
        super();
    }

    public ConnectException(String message) {
        super(message);
    }
}
