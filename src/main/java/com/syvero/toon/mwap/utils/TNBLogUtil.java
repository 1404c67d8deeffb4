/*
 * Logs mwap messages under one tag. error passes the message through %s so that percent signs in
 * it are not read as format, and it skips null throwables.
 */
package com.syvero.toon.mwap.utils;

import com.solvotec.logger.log.ToonLog;

/**
 * mwap 日志
 */
public class TNBLogUtil {

    private static final String TAG = "mwap";

    public static void error(Throwable e) {
        if (e != null) {
            ToonLog.log_e(TAG, e, "%s", String.valueOf(e.getMessage()));
        }
    }

    public static void info(String msg) {
        ToonLog.log_i(TAG, msg);
    }
}
