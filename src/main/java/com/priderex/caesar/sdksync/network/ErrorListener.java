/*
 * HttpRequest.perform calls onError on its worker thread for any exception it catches.
 */
package com.priderex.caesar.sdksync.network;

/**
 * Receives the failure of a request.
 */
public interface ErrorListener {
    void onError(NetworkFailure networkFailure);
}
