/*
 * Carries either the underlying cause or the response; networkResponse is null unless built from a
 * response.
 */
package com.priderex.tsc.sdk.net.volley;

/**
 * Indicates that there was a network error when performing a Request.
 */
@SuppressWarnings("serial")
public class NetworkError extends VolleyError {
    public NetworkError() {
        super();
    }

    public NetworkError(Throwable cause) {
        super(cause);
    }

    public NetworkError(NetworkResponse networkResponse) {
        super(networkResponse);
    }
}
