/*
 * Forwards a parsed server answer to the request task it was built with, then clears
 * DeviceInfoCollector.debugEnabled.
 */
package com.priderex.caesar.sdksync.common;

import org.json.JSONObject;

/**
 * Receives the DID server's JSON answer for a request task; like the error path
 * (ErrorCallbackAdapter), it ends the running request.
 */
public class SystemInfo {

    private DidRequestTask task;

    SystemInfo() {
    }

    SystemInfo(DidRequestTask task) {
        this.task = task;
    }

    public void onResponse(JSONObject response) {
        if (task != null) {
            task.handleResponse(response);
        }
        // The flag is cleared even when no task was given, as with the no-argument constructor.
        DeviceInfoCollector.debugEnabled = false;
    }
}
