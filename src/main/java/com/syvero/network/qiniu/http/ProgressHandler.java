/*
 * Callback from CountingRequestBody with the bytes written so far and the body's total length.
 */
package com.syvero.network.qiniu.http;

/**
 * Told how many bytes of a request body have been written.
 */
public interface ProgressHandler {
    void onProgress(int bytesWritten, int totalSize);
}
