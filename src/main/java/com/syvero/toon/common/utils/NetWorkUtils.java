/*
 * Reads the active network from ConnectivityManager to report whether the device is connected and
 * over which transport, and turns a request bean into a JSONObject. All three checks share
 * getActiveNetworkInfo and treat no context, no manager or no active network as not connected.
 */
package com.syvero.toon.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Network state of the device, and the JSON body of a request bean.
 */
public class NetWorkUtils {

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        if (context == null) {
            return null;
        }
        // The system service is fetched from the application context, so no activity context is
        // held.
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // Wi-Fi and mobile both require a connected network as well as the matching type.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isMOBILE(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * The bean's fields as a JSON object; null for no bean or a bean that is not a JSON object.
     */
    public static JSONObject beanToJson(Object bean) {
        if (bean == null) {
            return null;
        }
        // A JSONObject comes back as the same instance and a String is parsed as JSON; anything
        // else goes through JsonConversionUtil.toJson first.
        if (bean instanceof JSONObject) {
            return (JSONObject) bean;
        }
        try {
            return new JSONObject(bean instanceof String ? (String) bean : JsonConversionUtil.toJson(bean));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
