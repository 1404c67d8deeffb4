/*
 * Normalises the raw parameters of one routed call into either a by-name map or a by-position
 * list, parsing JSON text first, and carries the call's VPromise with them. ModuleDelegater reads
 * each declared parameter through get and settles the call through getPromise. At most one of
 * named and positional is set. When neither is set, every lookup yields null.
 */
package com.solbeto.router;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The parameters of one routed call, as the route table hands them to its provider: given by name
 * (a Map or a JSON object) or by position (a List or a JSON array), together with the VPromise of
 * the call.
 */
public class ParamsWrapper {

    /**
     * Set only when the parameters come by name. In that case get looks up the name alone and
     * never the index.
     */
    private final Map<String, ?> named;
    /**
     * Set only when the parameters come by position. An index at or past its size reads as a
     * missing value.
     */
    private final List<?> positional;
    private final VPromise promise;

    /**
     * @param params  null, a Map, a List or a JSON string (object or array)
     * @param promise settles the call
     */
    public ParamsWrapper(Object params, VPromise promise) {
        this.promise = promise;
        // JSON text becomes a Map or List first, so the checks below see the same shapes as
        // parameters passed in directly.
        if (params instanceof String) {
            params = parseJson((String) params);
        }
        if (params instanceof Map) {
            named = (Map<String, ?>) params;
            positional = null;
        } else if (params instanceof List) {
            named = null;
            positional = (List<?>) params;
        } else {
            // Anything else, including null or blank text, leaves both unset, so every parameter
            // reads as missing.
            named = null;
            positional = null;
        }
    }

    public VPromise getPromise() {
        return promise;
    }

    /**
     * The value given for the parameter at this position with this name; null when none is given.
     * A JSON value comes as a JsonElement.
     */
    public Object get(int index, String name) {
        if (named != null) {
            // A null name means the parameter has no name in its route table, so by-name
            // parameters cannot reach it.
            return name == null ? null : named.get(name);
        }
        if (positional != null && index < positional.size()) {
            return positional.get(index);
        }
        return null;
    }

    private static Object parseJson(String json) {
        // Blank text such as "  " counts as no parameters rather than as a JSON error.
        if (TextUtils.isEmpty(json) || TextUtils.isEmpty(json.trim())) {
            return null;
        }
        // Malformed text makes Gson throw, and the throw escapes from the constructor.
        JsonElement element = JsonParser.parseString(json);
        if (element.isJsonObject()) {
            Map<String, JsonElement> map = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> entry : ((JsonObject) element).entrySet()) {
                map.put(entry.getKey(), entry.getValue());
            }
            return map;
        }
        if (element.isJsonArray()) {
            List<JsonElement> list = new ArrayList<>();
            for (JsonElement item : (JsonArray) element) {
                list.add(item);
            }
            return list;
        }
        // A JSON primitive or JSON null, such as 42 or null, is rejected rather than taken as a
        // single parameter.
        throw new IllegalArgumentException("router params must be a JSON object or array: " + json);
    }
}
