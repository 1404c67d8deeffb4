package com.syvero.network.qiniu.storage;

import com.syvero.network.qiniu.http.CancellationHandler;

/**
 * Asked during an upload whether it should stop.
 */
public interface UpCancellationSignal extends CancellationHandler {
}
