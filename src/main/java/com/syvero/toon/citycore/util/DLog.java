/*
 * Thin wrappers over android.util.Log at five levels. Each passes msg through String.valueOf, so a
 * null message is logged as the text "null".
 */
package com.syvero.toon.citycore.util;

import android.util.Log;

/**
 * Debug log of the city modules, written to logcat.
 */
public class DLog {

    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
