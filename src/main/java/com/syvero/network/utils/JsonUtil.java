/*
 * Holds one shared Gson instance so callers reuse it instead of building their own.
 */
package com.syvero.network.utils;

import com.google.gson.Gson;

public class JsonUtil {

    private static final Gson sGson = new Gson();

    public static Gson gson() {
        return sGson;
    }
}
