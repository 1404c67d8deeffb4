/*
 * Reads parameters from a URI into one key-to-value map and offers typed getters over it. When the
 * URI text contains "?params=", everything after that marker is parsed as a JSON object.
 * Otherwise, or when that parse fails, the URI's query parameters are used as strings. The getters
 * convert what they find and fall back to a caller default when the key is absent or cannot be
 * converted.
 */
package com.syvero.toonpay.baseutil;

import android.net.Uri;
import android.text.TextUtils;

import com.solvotec.logger.log.ToonLog;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * 处理 URL schemes
 * ?params={}
 */
public class UriParams {

    public static final String PARAMS_SPAER = "?params=";

    private Uri mUri;

    /**
     * 将要处理的参数map
     */
    Map<String, Object> params = new HashMap<>();
    
    public UriParams(Uri uri) {
        mUri = uri;
        String paramList = null;
        String urlString = uri.toString();
        if(!TextUtils.isEmpty(urlString)) {
            if (urlString.contains(PARAMS_SPAER)) {
                int start = urlString.indexOf(PARAMS_SPAER);
                // The text from just after the marker to the very end goes to the JSON parser,
                // including any query text that follows the object.
                paramList = urlString.substring(start + (PARAMS_SPAER.length()), urlString.length());
            }
            if (paramList == null) {
                getParamsFromUri(uri);
            } else {
                try {
                    HashMap<String, Object> tmp = new HashMap<String, Object>();
                    JSONObject json = new JSONObject(paramList);
                    Iterator<String> iterator = json.keys();
                    while(iterator.hasNext()){
                        String key = iterator.next();
                        Object value = json.get(key);
                        // 小数转成不带科学计数法的字符串
                        if((value instanceof Double) || (value instanceof Float)){
                            // Passing through BigDecimal drops the exponent, so a Double whose
                            // text is 1.0E7 is stored as the string "10000000", and getDouble
                            // later parses that string.
                            BigDecimal db = new BigDecimal(value.toString());
                            value = db.toPlainString();
                        }
                        tmp.put(key,value);
                    }
                    // params is replaced only after every key has parsed, so a failure part-way
                    // leaves it empty before the query fallback fills it.
                    params = tmp;
                } catch (Exception e) {
                    ToonLog.log_e("UriParams", "params parse error");
                    getParamsFromUri(uri);// 解析失败时从query参数中取
                }
            }
        }
    }

    /**
     * Builds the object from a ready map without a URI, so getUri returns null; the entries are
     * copied, and a null map leaves params empty.
     */
    protected UriParams(Map<String, Object> parameters){
        if (parameters != null) {
            this.params.putAll(parameters);
        }
    }

    private void getParamsFromUri(Uri uri){
        Set<String> queryParameterNames = uri.getQueryParameterNames();
        for(String key : queryParameterNames){
            // Query values are always strings; for a repeated key only the value getQueryParameter
            // returns is kept.
            String value = uri.getQueryParameter(key);
            params.put(key, value);
        }
    }

    public Object getObject(String key) {
        return params.get(key);
    }
    public String getString(String key) {
        Object obj = params.get(key);
        String value = null;
        if (obj != null){
            try {
                value = String.valueOf(obj);
            } catch (Exception e) {}
        }
        return value;
    }
    public boolean containParams(String key){
        return params.containsKey(key);
    }

    public int getInt(String key, int defaultValue) {
        Object obj = params.get(key);
        int value = defaultValue;
        if (obj instanceof Integer){
            value = (Integer) obj;
        }else if (obj instanceof String) {
            try {
                // A string that is not a whole number, such as "3.5", keeps the default, and so
                // does a Long or a Double.
                value = Integer.parseInt((String)obj);
            } catch (Exception e) {}
        }
        return value;
    }
    public long getLong(String key, long defaultValue) {
        Object obj = params.get(key);
        long value = defaultValue;
        if (obj instanceof Long){
            value = (Long) obj;
        }else if(obj instanceof Integer){
            // An Integer is widened to a long; a Double or a malformed string keeps the default.
            value = Long.parseLong(obj.toString());
        }else if (obj instanceof String) {
            try {
                value = Long.parseLong((String)obj);
            } catch (Exception e) {}
        }
        return value;
    }
    public boolean getBoolean(String key, boolean defaultValue){
        Object obj = params.get(key);
        boolean value = defaultValue;
        if (obj instanceof Boolean){
            value = (boolean) obj;
        }else if (obj instanceof String){
            try {
                // Any string other than "true", in any letter case, parses to false rather than to
                // the default.
                value = Boolean.parseBoolean((String)obj);
            } catch (Exception e) {}
        }
        return value;
    }
    public double getDouble(String key, double defaultValue) {
        Object obj = params.get(key);
        double value = defaultValue;
        // A Float matches no branch and gives the default.
        if (obj instanceof Double){
            value = (Double) obj;
        }else if (obj instanceof Integer || obj instanceof Long){
            value = ((Number) obj).doubleValue();
        }else if (obj instanceof String) {
            try {
                value = Double.parseDouble((String)obj);
            } catch (Exception e) {}
        }
        return value;
    }
    
    public float getFloat(String key) {
    	Object obj = params.get(key);
    	 // Unlike the other getters there is no caller default here: an absent key or an unmatched
    	 // type returns 0.
    	 if (obj instanceof Float){
             return (Float) obj;
         }else if (obj instanceof String){
        	 return Float.valueOf(obj.toString());
         }else if (obj instanceof Integer){
        	 return Float.parseFloat(obj.toString());
         }
    	return 0;
    }
    
    public TypeValue getTypeValue(String key){
        Object obj = params.get(key);
        TypeValue value = null;
        if (obj instanceof TypeValue){
            value = (TypeValue) obj;
        }
        return value;
    }
    public Map<String, Object> getParams(){
        // The live map is returned, so changes made through it affect every getter.
        return params;
    }
    public void append(String key, Object value){
        params.put(key, value);
    }
    public Uri getUri(){
        return mUri;
    }
}
