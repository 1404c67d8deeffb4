/*
 * Hands a request's parsed response or error back to its listeners; one variant also takes a
 * Runnable.
 */
package com.priderex.tsc.sdk.net.volley;

public interface ResponseDelivery {
    public void postResponse(Request<?> request, Response<?> response);

    public void postResponse(Request<?> request, Response<?> response, Runnable runnable);

    public void postError(Request<?> request, VolleyError error);
}
