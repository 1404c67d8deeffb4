/*
 * Forwards network failures to the owning DidRequestTask's handleError, then clears
 * DeviceInfoCollector.debugEnabled, which ServerClient.requestDeviceId sets to true before each
 * request.
 */
package com.priderex.caesar.sdksync.common;

import com.priderex.caesar.sdksync.network.ErrorListener;
import com.priderex.caesar.sdksync.network.NetworkFailure;

final class ErrorCallbackAdapter implements ErrorListener {

    private DidRequestTask task;

    ErrorCallbackAdapter(DidRequestTask task) {
        this.task = task;
    }

    @Override
    public final void onError(NetworkFailure networkFailure) {
        task.handleError(networkFailure);
        DeviceInfoCollector.debugEnabled = false;
    }

}
