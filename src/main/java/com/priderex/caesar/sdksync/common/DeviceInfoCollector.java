package com.priderex.caesar.sdksync.common;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.priderex.caesar.sdksync.PriderexDidSdk;
import com.priderex.caesar.sdksync.battery.BatteryInfoModel;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * Collects the device description that the DID server derives a device id from.
 */
public final class DeviceInfoCollector {

    /** True while a device-id request is running. */
    public static boolean debugEnabled = false;

    private static DeviceInfoCollector instance;

    private final Context context;
    private String appType;
    private String uuid;

    private DeviceInfoCollector(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized DeviceInfoCollector getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceInfoCollector(context);
        }
        return instance;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public Map getParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("androidId", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        params.put("brand", Build.BRAND);
        params.put("model", Build.MODEL);
        params.put("osVersion", Build.VERSION.RELEASE);
        params.put("sdkInt", String.valueOf(Build.VERSION.SDK_INT));
        params.put("package", context.getPackageName());
        params.put("deviceToken", IdentityHelper.getOrCreateDeviceToken(context));
        params.put("app_type", appType == null ? context.getPackageName() : appType);
        if (uuid != null) {
            params.put("uuid", uuid);
        }
        BatteryInfoModel battery = PriderexDidSdk.getInstance().getBatteryInfoModel();
        if (battery != null) {
            params.put("batteryLevel", String.valueOf(battery.getLevel()));
            params.put("batteryStatus", String.valueOf(battery.getStatus()));
        }
        return params;
    }

    /** Adds the collected values to the request parameters as one encoded "data" field. */
    public Map fillEncryptedParams(Map mapToSign, Map params) throws UnsupportedEncodingException {
        Map filled = params == null ? new HashMap() : new HashMap(params);
        String json = new JSONObject(mapToSign).toString();
        filled.put("data", new String(BytesCodec.encode(json.getBytes("UTF-8")), "UTF-8"));
        return filled;
    }
}
