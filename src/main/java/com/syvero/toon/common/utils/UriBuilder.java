package com.syvero.toon.common.utils;

import android.text.TextUtils;

import org.json.JSONObject;

import java.util.Map;

/**
 * Builds a toon protocol address: "toon://" + host + path + "?params=" + the parameters as JSON,
 * e.g. build("frame", "", {feedId: "c_1"}) gives toon://frame?params={"feedId":"c_1"}.
 */
public class UriBuilder {

    private static final String SCHEME = "toon://";

    public String build(String host, String path, Map<String, Object> params) {
        StringBuilder sb = new StringBuilder(SCHEME).append(host);
        if (!TextUtils.isEmpty(path)) {
            sb.append(path.startsWith("/") ? path : "/" + path);
        }
        // Null or empty params leave the query off entirely.
        if (params != null && !params.isEmpty()) {
            // The JSON is appended as it is, without URL encoding.
            sb.append("?params=").append(new JSONObject(params).toString());
        }
        return sb.toString();
    }
}
