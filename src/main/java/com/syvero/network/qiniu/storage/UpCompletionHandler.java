/*
 * Receives the key, the outcome and the parsed JSON reply (null when there is none) of one upload.
 */
package com.syvero.network.qiniu.storage;

import com.syvero.network.qiniu.http.ResponseInfo;

import org.json.JSONObject;

/**
 * Told the outcome of an upload, on the main thread.
 */
public interface UpCompletionHandler {
    void complete(String key, ResponseInfo info, JSONObject response);
}
