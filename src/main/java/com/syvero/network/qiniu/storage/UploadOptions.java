/*
 * Per-upload options read by UploadManager.put. A null fields map becomes an empty map and a null
 * mime type becomes "application/octet-stream", so readers never see either as null. Handlers stay
 * null when not given, which turns progress and cancellation off.
 */
package com.syvero.network.qiniu.storage;

import java.util.HashMap;
import java.util.Map;

/**
 * Options of one upload: extra form fields, mime type, progress and cancellation.
 */
public final class UploadOptions {
    final Map<String, String> params;
    final String mimeType;
    final boolean checkCrc;
    final UpProgressHandler progressHandler;
    final UpCancellationSignal cancellationSignal;

    public UploadOptions(Map<String, String> params, String mimeType, boolean checkCrc,
                         UpProgressHandler progressHandler, UpCancellationSignal cancellationSignal) {
        this.params = params == null ? new HashMap<String, String>() : params;
        this.mimeType = mimeType == null ? "application/octet-stream" : mimeType;
        this.checkCrc = checkCrc;
        this.progressHandler = progressHandler;
        this.cancellationSignal = cancellationSignal;
    }
}
