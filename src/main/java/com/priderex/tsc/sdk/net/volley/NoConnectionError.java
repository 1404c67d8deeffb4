/*
 * NetworkError subtype, built with or without a wrapped cause.
 */
package com.priderex.tsc.sdk.net.volley;

public class NoConnectionError extends NetworkError {
    public NoConnectionError() {
        super();
    }

    public NoConnectionError(Throwable exception) {
        super(exception);
    }
}
