/*
 * RequestQueue.postResponse calls exactly one of these per result, before any cancel check or
 * main-thread delivery.
 */
package com.syvero.network.core.volley;

/**
 * Sink for request/response logging; called on the network thread after each request finishes.
 */
public interface VolleyNetworkLog {

    void LogSucceed(Request<?> request, Response<?> response);

    void LogError(Request<?> request, VolleyError error);
}
