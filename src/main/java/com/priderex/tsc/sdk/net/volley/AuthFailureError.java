/*
 * HurlNetwork.performRequest throws it for status 401 or 403 with the whole response attached, so
 * callers can read status, headers and body from networkResponse.
 */
package com.priderex.tsc.sdk.net.volley;

/**
 * Error indicating that there was an authentication failure when performing a Request.
 */
@SuppressWarnings("serial")
public class AuthFailureError extends VolleyError {

    public AuthFailureError() {
    }

    public AuthFailureError(NetworkResponse response) {
        super(response);
    }

    public AuthFailureError(String message) {
        super(message);
    }

    public AuthFailureError(String message, Exception reason) {
        super(message, reason);
    }
}
