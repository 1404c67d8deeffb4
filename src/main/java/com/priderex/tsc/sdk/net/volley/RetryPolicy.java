/*
 * Per-request timeout and retry count; retry may throw VolleyError.
 */
package com.priderex.tsc.sdk.net.volley;

public interface RetryPolicy {

    public int getCurrentTimeout();

    public int getCurrentRetryCount();

    public void retry(VolleyError error) throws VolleyError;
}
