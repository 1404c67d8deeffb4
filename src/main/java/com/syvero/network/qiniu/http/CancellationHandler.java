/*
 * Polled by CountingRequestBody before each chunk of a body is written; a true answer makes the
 * writer throw CancellationException.
 */
package com.syvero.network.qiniu.http;

import java.io.IOException;

/**
 * Asked while a body is written whether the transfer should stop.
 */
public interface CancellationHandler {

    boolean isCancelled();

    /** Thrown from the body writer when the transfer is cancelled. */
    class CancellationException extends IOException {
    }
}
