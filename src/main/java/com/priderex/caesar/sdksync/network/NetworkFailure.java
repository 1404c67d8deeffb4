/*
 * HttpRequest.perform wraps each caught exception in one, so getCause keeps the original type; the
 * message may be null.
 */
package com.priderex.caesar.sdksync.network;

/**
 * A request that failed: no connection, a timeout, a bad status or an unreadable answer. The
 * message is the cause's message.
 */
@SuppressWarnings("serial")
public class NetworkFailure extends Exception {

    public NetworkFailure(String message, Throwable cause) {
        super(message, cause);
    }
}
