/*
 * Sends debug messages to ContentLog.log_d under the fixed tag DebugLog.
 */
package com.syvero.content.util;

/**
 * Debug trace of the content module, written to the content log under one tag.
 */
public class DebugLog {

    private static final String TAG = "DebugLog";

    public static void log(String msg) {
        ContentLog.log_d(TAG, msg);
    }
}
