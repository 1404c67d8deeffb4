/*
 * Turns a JSON object string sent from the web side into a HashMap of its top-level keys. The
 * overloads that take an Activity first call the single-argument parser, then add the Activity,
 * and optionally a requestCode, under fixed keys.
 */
package com.syvero.toongine.utils;

import android.app.Activity;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class ApiUtils {
    //能光获取到的activity
    private static final String REQUEST_ACTIVITY = "activity";
    //调用startActivityForResult方法的requestCode
    private static final String REQUEST_CODE = "requestCode";

    /**
     * 把web端传过来的json字符串转换成hashmap
     */
    public static HashMap<String, Object> genParamsMap(String paramsJson) {
        HashMap<String, Object> data = new HashMap<>();
        try {
            // Values keep their org.json types: nested objects stay JSONObject or JSONArray, and
            // JSON null becomes JSONObject.NULL.
            JSONObject jsonObject = new JSONObject(paramsJson);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = String.valueOf(keys.next());
                Object value = jsonObject.get(key);
                data.put(key, value);
            }
        } catch (Exception e) {
            // On null or malformed input the error is only printed, and the map built so far is
            // returned, usually empty.
            e.printStackTrace();
        }
        return data;
    }


    public static HashMap<String, Object> genParamsMap(Activity activty, int requestCode, String paramsJson) {
        HashMap<String, Object> data = genParamsMap(paramsJson);
        // These puts run after parsing, so a JSON key named "requestCode" or "activity" is
        // replaced.
        data.put(REQUEST_CODE, requestCode);
        data.put(REQUEST_ACTIVITY, activty);
        return data;
    }

    public static HashMap<String, Object> genParamsMap(Activity activty, String paramsJson) {
        HashMap<String, Object> data = genParamsMap(paramsJson);
        data.put(REQUEST_ACTIVITY, activty);
        return data;
    }
}
