/*
 * Upload callback with three outcomes: success with a list of ids, an error Throwable, or a
 * failure message.
 */
package com.syvero.interact.trends.listener;

import java.util.List;

public interface OnTrendsUploadListener {
    void onSuccess(List<String> fidList);

    void onError(Throwable e);

    void onFail(String message);

}
