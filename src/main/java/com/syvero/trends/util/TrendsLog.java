package com.syvero.trends.util;

/**
 * Debug logging is turned off here; d() ignores its arguments.
 */
public final class TrendsLog {
    private static final boolean sEnable = false;

    private TrendsLog() {
    }

    public static void d(String tag, String format, Object... argv) {
    }
}
