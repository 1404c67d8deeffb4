/*
 * Singleton over one private preferences file that stores objects and lists as Gson JSON strings
 * under the caller's keys. The file is opened through the application context on the first
 * getInstance call. Writes use apply, so they reach memory at once and disk later.
 */
package com.syvero.search.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.syvero.toon.common.utils.AppContextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The search's local cache (search types, hot words, hot forums): objects and lists kept as JSON
 * in the app's preferences under their key.
 */
public class PreferenceUtil {

    private static final String SP_NAME = "great_search_cache";
    private static PreferenceUtil instance;
    private final SharedPreferences sp;
    private final Gson gson = new Gson();

    private PreferenceUtil() {
        sp = AppContextUtils.getAppContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * synchronized so that two threads cannot each build an instance.
     */
    public static synchronized PreferenceUtil getInstance() {
        if (instance == null) {
            instance = new PreferenceUtil();
        }
        return instance;
    }

    public void putClass(String key, Object object) {
        // Passing null to putString removes the key, so getClass then returns null.
        sp.edit().putString(key, object == null ? null : gson.toJson(object)).apply();
    }

    /**
     * The object stored under the key, or null when there is none.
     */
    public Object getClass(String key, Class<?> clazz) {
        String json = sp.getString(key, null);
        return json == null ? null : gson.fromJson(json, clazz);
    }

    public void putDataList(String key, List<?> list) {
        sp.edit().putString(key, list == null ? null : gson.toJson(list)).apply();
    }

    /**
     * The list stored under the key, or an empty list when there is none.
     */
    public <T> List<T> getDataList(String key, Class<T[]> clazz) {
        String json = sp.getString(key, null);
        if (json == null) {
            return new ArrayList<>();
        }
        // Gson reads an array, with clazz being for example String[].class. The array is copied
        // into an ArrayList so callers may add and remove items.
        return new ArrayList<>(Arrays.asList(gson.fromJson(json, clazz)));
    }
}
