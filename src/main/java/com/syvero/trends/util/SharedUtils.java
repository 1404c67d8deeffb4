/*
 * Reads and writes long values in a private preferences file named by NAME, opened from the given
 * context on each call.
 */
package com.syvero.trends.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Long values of the trends module kept in its own shared preferences.
 */
public class SharedUtils {

    private static final String NAME = "trends_shared";

    public static long getLong(Context context, String key, long defValue) {
        return prefs(context).getLong(key, defValue);
    }

    public static void setLong(Context context, String key, long value) {
        // apply writes to disk in the background, but a getLong right after it already sees the
        // new value.
        prefs(context).edit().putLong(key, value).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }
}
