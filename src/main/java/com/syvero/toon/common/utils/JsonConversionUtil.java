/*
 * Converts between objects and JSON text through Gson, sharing one lazily created Gson instance
 * for all calls except HTML-unescaped output, which builds its own. Every parse method returns
 * null for null or empty input and turns JSON syntax errors into a null result, so callers must
 * check for null rather than catch exceptions.
 */
package com.syvero.toon.common.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class JsonConversionUtil {
    private static Gson mGson = new Gson();

    private static Gson getGson() {
        if (mGson == null)
            mGson = new Gson();
        return mGson;
    }

    /**
     * 土恩统一数据结构转成json
     *
     * @param src
     * @return
     */
    public static String toJson(Object src) {
        // A null source gives the empty string, not the text null that Gson would write.
        return src == null ? "" : getGson().toJson(src);
    }


    /**
     * json转成对象，解析失败时返回null
     *
     * @param json
     * @param cls  src.class
     * @return
     */
    public static <T> T fromJson(String json, Class<T> cls) {
        T t = null;
        try {
            if (!TextUtils.isEmpty(json))
                t = getGson().fromJson(json, cls);
        } catch (JsonSyntaxException e) {
        }
        return t;
    }

    /**
     * 土恩统一数据结构转成List, 结构为： [obj1, obj2, ...]
     * 注意返回时为null而不是空list
     *
     * @param cls    src.class
     * @return
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> fromJsonList(String json, Class<T> cls) {
        List<T> list = null;
        try {
            if (!TextUtils.isEmpty(json)) {
                list = new ArrayList<T>();
                // The parse throws IllegalStateException, which is caught below, when the top-level
                // value is an object instead of an array.
                JsonArray array = new JsonParser().parse(json).getAsJsonArray();
                if (array != null && array.size() > 0) {
                    for (JsonElement elem : array) {
                        // Each element is converted on its own; one malformed element throws
                        // JsonSyntaxException and the whole result becomes null, while the input
                        // [] yields an empty list.
                        list.add(getGson().<T>fromJson(elem, cls));
                    }
                }
            }
        } catch (JsonSyntaxException e) {
            list = null;
        } catch (IllegalStateException e) {
            list = null;
        }
        return list;
    }

    public static <T> List<T> fromJsonListforArray(String json, Class<T[]> type) {
        List<T> list = null;
        try {
            if (!TextUtils.isEmpty(json)) {
                T[] array = getGson().fromJson(json, type);
                // Arrays.asList gives a fixed-size list backed by the parsed array, so add and
                // remove throw UnsupportedOperationException.
                list = Arrays.asList(array);
            }
        } catch (JsonSyntaxException e) {
        }
        return list;
    }

    /**
     * 土恩统一数据结构转成List, 结构为： [{},{}...]
     * 注意返回时为null而不是空list
     *
     * @return
     */
    @SuppressWarnings("unchecked")
    public static <T> List<Map<String, T>> fromJsonListMap(String json) {
        List<Map<String, T>> list = null;
        try {
            if (!TextUtils.isEmpty(json)) {
                // T is erased at run time, so Gson sees an unresolved type and fills the maps with
                // its default types, such as Double for every number, whatever T the caller
                // expects.
                Type type = new TypeToken<List<Map<String, T>>>() {
                }.getType();
                list = getGson().fromJson(json, type);
            }
        } catch (JsonSyntaxException e) {
        }
        return list;
    }

    /**
     * 土恩统一数据结构转成Map, 结构为： {..., "xxx": 1, "yyy: 2, ....}
     *
     * @param cla src.class
     * @return
     */
    @SuppressWarnings("unchecked")
    public static <T> Map<String, T> fromJsonMap(String json, Class... cla) {
        Map<String, T> map = null;
        try {
            if (!TextUtils.isEmpty(json)) {
                // As with the list form, T is erased here, so nested objects come back as maps and
                // numbers as Double.
                Type type = new TypeToken<Map<String, T>>() {
                }.getType();
                map = getGson().fromJson(json, type);
            }
        } catch (JsonSyntaxException e) {
        }
        return map;
    }


    /**
     * 禁止html字符转义，如&、<、>等字符原样输出
     *
     * @param obj
     * @return
     */
    public static String disableHtmlEscaping(Object obj) {
        String json = "";

        if (obj == null)
            return json;
        // A fresh Gson is built per call so the shared instance keeps escaping; here characters
        // such as &, < and > are written as-is instead of as Unicode escapes.
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.disableHtmlEscaping();
        Gson gson = gsonBuilder.create();
        json = gson.toJson(obj);
        return json;
    }


}
