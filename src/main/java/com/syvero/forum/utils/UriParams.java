/*
 * Parses a Uri into a key-value map and reads typed values from it. When the Uri contains
 * "?params=", the tail after it is parsed as a JSON object, and the part up to and including the
 * marker is kept as protocol. Otherwise, or if that JSON fails to parse, the plain query
 * parameters are read as Strings. The typed getters convert whatever the map holds, falling back
 * to a default. getUrl rebuilds a string from protocol plus the map as JSON.
 */
package com.syvero.forum.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.solvotec.logger.log.ToonLog;
import com.syvero.toonpay.baseutil.TypeValue;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class UriParams {
    /**
     * Found with contains and indexOf, so only its first occurrence splits the string.
     */
    public static final String PARAMS_SPAER = "?params=";
    /**
     * 以HashMap的形式保存所有的URL参数
     */
    Map<String, Object> params = new HashMap<>();
    /**
     * Stays empty unless the marker is found, so getUrl then returns just the JSON of the map.
     */
    private String protocol = "";
    private Uri mUri;

    /**
     * 将URI解析成对应的参数map
     *
     * @param uri
     */
    public UriParams(Uri uri) {
        mUri = uri;
        String paramsString = null;
        String urlString = uri.toString();
        if (!TextUtils.isEmpty(urlString)) {
            if (urlString.contains(PARAMS_SPAER)) {
                int firstIndex = urlString.indexOf(PARAMS_SPAER);
                // For "x?params={\"id\":7}", protocol becomes "x?params=" and paramsString becomes
                // {"id":7}.
                protocol = urlString.substring(0, firstIndex + PARAMS_SPAER.length());
                paramsString = urlString.substring(firstIndex + PARAMS_SPAER.length(), urlString.length());
            }
            // 解析参数对
            if (paramsString == null) {
                getParamsFromUri(uri);
            } else {
                try {
                    Map<String, Object> data = new HashMap<>();
                    JSONObject paramsObject = new JSONObject(paramsString);
                    Iterator<String> keys = paramsObject.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        Object value = paramsObject.get(key);
                        // Decimals are stored as plain-text Strings through BigDecimal, so 1.0E10
                        // becomes "10000000000" instead of a Double. getDouble and getFloat parse
                        // such Strings back. Integers, longs and booleans keep their JSON types.
                        if (value instanceof Double || value instanceof Float) {
                            BigDecimal db = new BigDecimal(value.toString());
                            value = db.toPlainString();
                        }
                        data.put(key, value);
                    }
                    // The field is replaced only after every key is read. A failure part-way
                    // therefore leaves params empty for the fallback.
                    params = data;
                } catch (Exception e) {
                    ToonLog.log_e("UriParams", "params parse error");
                    // The fallback reads the whole string as a normal query. With the marker
                    // present, the unparsed text after it becomes the value of the query key
                    // params, up to any &.
                    getParamsFromUri(uri);
                }
            }
        }
    }

    /**
     * Copies the entries into this object's own HashMap, so later changes to the argument map
     * don't reach it. mUri stays null and protocol stays empty.
     */
    protected UriParams(Map<String, Object> params) {
        if (params != null) {
            this.params.putAll(params);
        }
    }

    /**
     * 解析uri，将参数添加到Map中
     *
     * @param uri
     */
    private void getParamsFromUri(Uri uri) {
        // Each name maps to its first decoded value through getQueryParameter, so a repeated key
        // keeps only its first value.
        Set<String> paramsSet = uri.getQueryParameterNames();
        Iterator<String> iterator = paramsSet.iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            String value = uri.getQueryParameter(key);
            params.put(key, value);
        }
    }

    /****************getters********************/

    public Object getObject(String key) {
        return params.get(key);
    }


    /**
     * 取得一般的String参数值
     *
     * @param key 参数名称
     * @return 如果空返回null
     */
    public String getString(String key) {
        // Any non-null value is turned into text with String.valueOf, so numbers and booleans come
        // back in their string form. A missing key gives null.
        Object object = params.get(key);
        String value = null;
        if (object != null) {
            try {
                value = String.valueOf(object);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    public boolean containParams(String key) {
        return params.containsKey(key);
    }

    /**
     * 取得Integer类型参数值
     *
     * @param key 参数名称
     * @return
     */
    public int getInt(String key, int defValue) {
        int intValue = defValue;
        Object value = params.get(key);
        // Accepts an Integer, or a String that Integer.parseInt accepts. A Long, a decimal string
        // such as "1.5" or any other type returns defValue.
        if (value instanceof Integer) {
            intValue = (Integer) value;
        } else if (value instanceof String) {
            try {
                intValue = Integer.parseInt((String) value);
            } catch (Exception e) {
                // ignore
            }
        }
        return intValue;
    }

    /**
     * 取得Long类型参数值
     *
     * @param key 参数名称
     * @return
     */
    public long getLong(String key, long defValue) {
        long longValue = defValue;
        Object value = params.get(key);
        if (value instanceof Long) {
            longValue = (Long) value;
        } else if (value instanceof Integer) {
            // An Integer is widened through its text form, so 42 becomes 42L. An unparseable
            // String keeps defValue.
            longValue = Long.parseLong(value.toString());
        } else if (value instanceof String) {
            try {
                longValue = Long.parseLong((String) value);
            } catch (Exception e) {
                // ignore
            }
        }
        return longValue;
    }

    /**
     * 取得boolean类型值
     *
     * @param key 参数名称
     * @return
     */
    public boolean getBoolean(String key, boolean defValue) {
        boolean booleanValue = defValue;
        Object value = params.get(key);
        if (value instanceof Boolean) {
            booleanValue = (Boolean) value;
        } else if (value instanceof String) {
            try {
                // Boolean.parseBoolean gives true only for "true" in any letter case. A present
                // String such as "yes" therefore returns false, not defValue.
                booleanValue = Boolean.parseBoolean((String) value);
            } catch (Exception e) {
                // ignore
            }
        }
        return booleanValue;
    }

    /**
     * 取得double类型参数值
     *
     * @param key 参数名称
     * @return
     */
    public double getDouble(String key, double defValue) {
        double doubleValue = defValue;
        Object value = params.get(key);
        // Only Double, Integer, Long or String values are converted. JSON decimals were already
        // turned into Strings, so they go through the String branch.
        if (value instanceof Double) {
            doubleValue = (Double) value;
        } else if (value instanceof Integer || value instanceof Long) {
            doubleValue = ((Number) value).doubleValue();
        } else if (value instanceof String) {
            try {
                doubleValue = Double.parseDouble((String) value);
            } catch (Exception e) {
                // ignore
            }
        }
        return doubleValue;
    }

    /**
     * 取得float类型参数值
     *
     * @param key 参数名称
     * @return
     */
    public float getFloat(String key) {
        // Returns 0 when the key is missing or holds another type, such as Long or Boolean.
        float floatValue = 0.0f;
        Object value = params.get(key);
        if (value instanceof Float) {
            floatValue = (Float) value;
        } else if (value instanceof String) {
            floatValue = Float.valueOf(value.toString());
        } else if (value instanceof Integer) {
            floatValue = Float.parseFloat(value.toString());
        }
        return floatValue;
    }

    public TypeValue getTypeValue(String key) {
        Object object = params.get(key);
        TypeValue value = null;
        // Values parsed from the Uri are never TypeValue instances. This returns non-null only for
        // values added through append, setParams or the map constructor.
        if (object instanceof TypeValue) {
            value = (TypeValue) object;
        }
        return value;
    }

    public Map<String, Object> getParams() {
        // Returns the live map, so changes made through it show up in every getter and in getUrl.
        return params;
    }

    public void setParams(Map<String, Object> params) {
        // Stores the reference without copying, so this object and the caller share one map.
        this.params = params;
    }

    public void append(String key, Object value) {
        params.put(key, value);
    }

    public Uri getUri() {
        // Returns the Uri given to the constructor, unchanged by append or setParams. It is null
        // when the map constructor was used.
        return mUri;
    }

    public String getUrl() {
        // Serialises the current map, including appended entries, after protocol. With protocol
        // "x?params=" and {"id":7}, this gives x?params={"id":7}.
        return protocol + new JSONObject(params).toString();
    }

}
