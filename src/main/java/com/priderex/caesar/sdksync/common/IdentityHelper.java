/*
 * Static helpers for the stored identity values. Reads, device-info collection and saves pass
 * through to AppConfig, and reads and saves are skipped when the app lacks READ_EXTERNAL_STORAGE.
 * A separate device token is generated once and kept in app-private SharedPreferences.
 */
package com.priderex.caesar.sdksync.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Process;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public final class IdentityHelper {

    /**
     * Keys shared with DidRequestTask for the stored uuid, deviceId and save time.
     */
    public static String uuidKey = "uuid";
    public static String deviceIdKey = "deviceId";
    private static String deviceTokenKey = "deviceToken";
    public static String timeSaveDidKey = "time_save_did";


    /**
     * Returns "" without the permission, so callers cannot tell a denied read from an empty stored
     * value.
     */
    public static String getPermittedValue(Context context, String key) {
        if (PackageManager.PERMISSION_GRANTED != context.checkPermission(
                "android.permission.READ_EXTERNAL_STORAGE", Process.myPid(),
                Process.myUid())) {
            return "";
        }
        return AppConfig.readValue(key);
    }

    public static Map collectDeviceInfo(Context context) {
        return AppConfig.collectInfo(context);
    }

    public static Map toParamMap(List list) {
        return AppConfig.readValues(list);
    }

    public static JSONObject toJson(Map map) {
        return AppConfig.toJson(map);
    }

    /**
     * Without the permission the save is skipped silently, and DidRequestTask gets no signal that
     * nothing was written.
     */
    public static void saveParams(Context context, Map saveParamsMap) {
        if (PackageManager.PERMISSION_GRANTED != context.checkPermission(
                "android.permission.READ_EXTERNAL_STORAGE", Process.myPid(),
                Process.myUid())) {
            return;
        }
        AppConfig.saveValues(saveParamsMap);
    }

    /**
     * Returns the stored token, or creates one when the stored value is "". A new token is a
     * random UUID whose substrings 0-8, 9-13, 14-18, 19-23 and 24-end skip the hyphens, giving 32
     * hex characters. It is then committed synchronously.
     */
    public static String getOrCreateDeviceToken(Context context) {
        String devicetoken = "";
        SharedPreferences shared = context.getSharedPreferences(deviceTokenKey, Context.MODE_PRIVATE);
        devicetoken = shared.getString(deviceTokenKey, "");
        if ("".equals(devicetoken)) {
            devicetoken = UUID.randomUUID().toString();
            devicetoken = devicetoken.substring(0, 8) + devicetoken.substring(9, 13)
                    + devicetoken.substring(14, 18) + devicetoken.substring(19, 23)
                    + devicetoken.substring(24).toLowerCase();
            SharedPreferences.Editor editor = shared.edit();
            editor.putString(deviceTokenKey, devicetoken);
            editor.commit();
        }
        return devicetoken;
    }

}
