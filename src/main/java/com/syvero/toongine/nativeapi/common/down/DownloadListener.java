/*
 * Callbacks DownloadManager makes for one task. onProgress, onFinished and most failures come from
 * OkHttp's callback thread. onPause and onCancel run on the caller's thread, inside pause and
 * cancel.
 */
package com.syvero.toongine.nativeapi.common.down;

import com.syvero.toongine.aewebview.jsbridge.ICallBackFunction;

/**
 * What happens to one download: progress (0 to 1), its end, a pause or cancel the page asked
 * for (answered through its callback), a failure.
 */
public interface DownloadListener {

    void onFinished();

    void onProgress(float progress);

    void onPause(ICallBackFunction function);

    void onCancel(ICallBackFunction function);

    void onFaile(String error);
}
