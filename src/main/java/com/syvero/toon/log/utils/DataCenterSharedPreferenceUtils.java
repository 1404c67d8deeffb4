/*
 * Thin static wrappers over SharedPreferences in private mode; each call opens the named file,
 * whose name the caller passes in, e.g. DataCenterConfig.sh_data_name.
 */
package com.syvero.toon.log.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values of the data logger (user, toon type, session id, upload address) in their own
 * preferences file.
 */
public class DataCenterSharedPreferenceUtils {

    public static String getString(Context context, String name, String key, String defValue) {
        SharedPreferences sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        return sp.getString(key, defValue);
    }

    public static void putString(Context context, String name, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        // apply() writes to disk in the background but updates memory at once, so a getString
        // right after sees the new value.
        sp.edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String name, String key, boolean defValue) {
        SharedPreferences sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        // The default comes back when the key is missing; getAPKFirstSt relies on a true default
        // to detect a first launch.
        return sp.getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String name, String key, boolean value) {
        SharedPreferences sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        sp.edit().putBoolean(key, value).apply();
    }
}
