/*
 * Upload callbacks: a path list on success, a message and paths on failure, and a throwable on
 * error.
 */
package com.syvero.content.listener;

import java.util.List;

public interface OnTrendsUploadListener {
    void onSuccess(List<String> path);

    void onFail(String msg, List<String> pathUrl);

    void onError(Throwable throwable);
}
