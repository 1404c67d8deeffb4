/*
 * Logging wrappers that format with String.format and write to the Android log under one fixed
 * tag, but only while DEBUG is set.
 */
package com.solbeto.router.utils;

import android.util.Log;

public final class RLog {
    /**
     * Initialised from ReflectTool.debugable() when the class loads; it is public and mutable, so
     * callers can turn logging on or off at runtime.
     */
    public static boolean DEBUG = ReflectTool.debugable();
    private static final String TAG = "AndroidRouter";

    public static void e(String msg, Object ... args) {
        if (DEBUG) {
            // Formatting runs only when logging is enabled. A message with a stray % specifier and
            // no matching argument throws here.
            msg = String.format(msg, args);
            Log.e(TAG, msg);
        }
    }
    public static void i(String msg, Object ... args) {
        if (DEBUG) {
            msg = String.format(msg, args);
            Log.i(TAG, msg);
        }
    }

    public static void d(String msg, Object ... args) {
        if (DEBUG) {
            msg = String.format(msg, args);
            Log.d(TAG, msg);
        }
    }

    public static void v(String msg, Object ... args) {
        if (DEBUG) {
            msg = String.format(msg, args);
            Log.v(TAG, msg);
        }
    }

    public static void w(String msg, Object ... args) {
        if (DEBUG) {
            msg = String.format(msg, args);
            Log.w(TAG, msg);
        }
    }
}
