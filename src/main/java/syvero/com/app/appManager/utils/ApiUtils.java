/*
 * Builds parameter maps for API calls from a JSON object string, optionally adding the calling
 * Activity and a request code, and pulls query parameters out of URLs. getUrlParam relies on
 * getUrlParams, which relies on truncateUrl to keep only the text after the first '?'; that query
 * is then split on '&' and each pair on '='. The flag constants are regular expressions with
 * one-character classes so that '?' is matched literally by String.split.
 */
package syvero.com.app.appManager.utils;

import android.app.Activity;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class ApiUtils {
    private static final String REQUEST_CODE = "requestCode";
    private static final String REQUEST_ACTIVITY = "activity";
    private static final String QUESTION_FLAG = "[?]";
    private static final String CONNECT_FLAG = "[&]";
    private static final String EQUAL_FLAG = "[=]";

    /**
     * Copies each top-level JSON key with its value as org.json returns it, so nested objects stay
     * JSONObject or JSONArray. Any exception, such as malformed or null input, is printed and the
     * map is returned empty, so the result is never null.
     */
    public static HashMap<String, Object> genParamsMap(String paramsJson) {
        HashMap<String, Object> data = new HashMap<>();

        try {
            JSONObject jsonObject = new JSONObject(paramsJson);

            for (Iterator<String> iterator = jsonObject.keys(); iterator.hasNext(); ) {
                String key = String.valueOf(iterator.next());
                Object value = jsonObject.get(key);

                data.put(key, value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return data;
    }

    public static HashMap<String, Object> genParamsMap(Activity activity, int requestCode, String paramsJson) {
        HashMap<String, Object> data = genParamsMap(paramsJson);

        // Put after parsing, so these entries override any JSON keys named requestCode or
        // activity.
        data.put(REQUEST_CODE, requestCode);
        data.put(REQUEST_ACTIVITY, activity);

        return data;
    }

    public static HashMap<String, Object> genParamsMap(Activity activity, String paramsJson) {
        HashMap<String, Object> data = genParamsMap(paramsJson);

        data.put(REQUEST_ACTIVITY, activity);

        return data;
    }

    /**
     * 获取url中的某一个参数
     *
     * @param url
     * @param key
     * @return
     */
    public static String getUrlParam(String url, String key) {
        // Returns null when the URL has no query part or the key is absent; a key given without
        // '=' yields an empty string.
        String retVal = null;

        if (!TextUtils.isEmpty(url) || !TextUtils.isEmpty(url)) {
            Map<String, String> map = getUrlParams(url);

            if (map != null && map.containsKey(key)) {
                retVal = String.valueOf(map.get(key));
            }
        }

        return retVal;
    }

    /**
     * 获取Url 参数
     *
     * @param url
     * @return
     */
    public static Map<String, String> getUrlParams(String url) {
        Map<String, String> map = null;

        if (!TextUtils.isEmpty(url)) {
            String urlParams = truncateUrl(url);

            if (urlParams != null) {
                map = new HashMap<>();
                String[] arrSplit = urlParams.split(CONNECT_FLAG);

                for (String s : arrSplit) {
                    String[] splits = s.split(EQUAL_FLAG);

                    // Only the text between the first and second '=' is kept, so 'a=x=y' maps a to
                    // 'x'; a repeated key keeps its last value.
                    if (splits.length > 1) {
                        map.put(splits[0], splits[1]);
                    } else if (!TextUtils.isEmpty(splits[0])) {
                        map.put(splits[0], "");
                    }
                }
            }
        }

        return map;
    }

    /**
     * 去掉url中的路径，留下请求参数部分
     *
     * @param strURL url地址
     * @return url请求参数部分
     */
    private static String truncateUrl(String strURL) {
        String strAllParam = null;
        String strUrl = strURL.trim();
        // Splits on every '?' and returns only the piece after the first one, so text after a
        // second '?' is dropped. Because split removes trailing empty strings, 'page?' yields one
        // element and the method returns null, as it does for a one-character URL.
        String[] arrSplit = strUrl.split(QUESTION_FLAG);

        if (strUrl.length() > 1) {
            if (arrSplit.length > 1) {
                if (arrSplit[1] != null) {
                    strAllParam = arrSplit[1];
                }
            }
        }

        return strAllParam;
    }
}
