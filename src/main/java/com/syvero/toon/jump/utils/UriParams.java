/*
 * Turns a URI's parameters into a key-to-Object map and reads them back through typed getters.
 * When the URI text contains "?params=", everything after it is parsed as one JSON object: decimal
 * and long numbers become plain-notation strings, and nested objects and arrays become their JSON
 * text. Without that marker, or when the JSON fails to parse, the ordinary query parameters are
 * stored as strings. The getters all read this one map, which append and the map constructor also
 * fill.
 */
package com.syvero.toon.jump.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.solvotec.logger.log.ToonLog;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class UriParams {

    /**
     * getParams returns this same instance, so changes made through it are seen by every getter.
     */
    public Map<String, Object> params = new HashMap<>();
    private Uri mUri;

    public UriParams(Uri uri) {
        mUri = uri;
        String uriStr = uri.toString();
        if (!TextUtils.isEmpty(uriStr)) {

            String paramsStr = null;
            final String params = "?params=";
            // Only the first occurrence counts, and the whole rest of the string is taken as the
            // JSON text.
            if (uriStr.contains(params)) {
                int index = uriStr.indexOf(params);
                paramsStr = uriStr.substring(index + params.length(), uriStr.length());
            }

            if (paramsStr == null) {
                getParamsFromUri(uri);
            } else {
                try {
                    Map<String, Object> map = new HashMap<>();
                    JSONObject jsObj = new JSONObject(paramsStr);
                    Iterator<String> iterator = jsObj.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        Object obj = jsObj.get(key);
                        // BigDecimal keeps numbers out of exponent form; for example, a double
                        // 1.0E10 is stored as "10000000000" and a long 123 as "123". Integers,
                        // booleans and strings keep their own types.
                        if (obj instanceof Double || obj instanceof Float || obj instanceof Long) {
                            BigDecimal db = new BigDecimal(obj.toString());
                            obj = db.toPlainString();
                        }
                        if (obj instanceof JSONObject || obj instanceof JSONArray) {
                            obj = obj.toString();
                        }

                        map.put(key, obj);
                    }
                    // The map is swapped in only after every key has been read, so a failure
                    // partway through stores none of the JSON entries before the fallback runs.
                    this.params = map;
                } catch (Exception e) {
                    ToonLog.log_e("UriParams", "params parse error");
                    getParamsFromUri(uri);
                }
            }
        }
    }

    /**
     * The given entries are copied in, and the URI stays null, so getUri returns null for
     * instances built this way.
     */
    public UriParams(Map<String, Object> params) {
        if (params != null)
            this.params.putAll(params);
    }

    /**
     * Values are stored as strings; for a repeated key, getQueryParameter gives only the first
     * value.
     */
    private void getParamsFromUri(Uri uri) {
        Set<String> keys = uri.getQueryParameterNames();
        for (String key : keys) {
            String value = uri.getQueryParameter(key);
            params.put(key, value);
        }
    }

    public Object getObject(String key) {
        return params.get(key);
    }

    /**
     * Any non-null value is turned into text; for example, Integer 5 gives "5".
     */
    public String getString(String key) {
        Object result = params.get(key);
        if (result != null) {
            try {
                return String.valueOf(result);
            } catch (Exception e) {
            }
        }
        return null;
    }

    /**
     * Only an Integer or a numeric string is used; a Long, a Boolean, a decimal string such as
     * "2.5" or a missing key gives defVal.
     */
    public int getInt(String key, int defVal) {
        Object result = params.get(key);
        if (result instanceof Integer) {
            defVal = (int) result;
        } else if (result instanceof String) {
            try {
                defVal = Integer.parseInt((String) result);
            } catch (Exception e) {
            }
        }
        return defVal;
    }

    /**
     * Numbers stored as strings by the JSON path, such as "123", are parsed here; a decimal string
     * such as "2.5" fails and gives defVal.
     */
    public long getLong(String key, long defVal) {
        Object result = params.get(key);
        if (result instanceof Long) {
            defVal = (long) result;
        } else if (result instanceof Integer) {
            defVal = Long.parseLong(result.toString());
        } else if (result instanceof String) {
            try {
                defVal = Long.parseLong((String) result);
            } catch (Exception e) {
            }
        }
        return defVal;
    }

    /**
     * A string gives true only for "true" in any letter case; any other string, such as "yes",
     * gives false rather than defVal.
     */
    public boolean getBoolean(String key, boolean defVal) {
        Object result = params.get(key);
        if (result instanceof Boolean) {
            defVal = (boolean) result;
        } else if (result instanceof String) {
            try {
                defVal = Boolean.parseBoolean((String) result);
            } catch (Exception e) {
            }
        }
        return defVal;
    }

    /**
     * Accepts a Double, an Integer or a numeric string; JSON decimals arrive as strings such as
     * "2.5" and are parsed.
     */
    public double getDouble(String key, double defVal) {
        Object result = params.get(key);
        if (result instanceof Double) {
            defVal = (double) result;
        } else if (result instanceof Integer) {
            defVal = (Integer) result;
        } else if (result instanceof String) {
            try {
                defVal = Double.parseDouble((String) result);
            } catch (Exception e) {
            }
        }
        return defVal;
    }

    /**
     * There is no default: a missing key or a value of another type returns 0.
     */
    public float getFloat(String key) {
        float result = 0;
        Object obj = params.get(key);

        if (obj instanceof Float) {
            result = (float) obj;
        } else if (obj instanceof String) {
            result = Float.valueOf(obj.toString());
        } else if (obj instanceof Integer) {
            return Float.parseFloat(obj.toString());
        }
        return result;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public void append(String key, Object value) {
        params.put(key, value);
    }

    public Uri getUri() {
        return mUri;
    }
}
