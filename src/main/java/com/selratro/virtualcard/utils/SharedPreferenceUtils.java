/*
 * Keeps a handful of string settings in one private preferences file named by APP_PREFERENCE,
 * under seven fixed keys. Each setting has its own pair of methods: a save method that writes one
 * key and commits it at once, and a get method that reads the same key back, giving "" when
 * nothing was saved. checkApp builds on the two app getters and compares the stored app id and
 * version with the values passed in. Every method opens the file anew from the given Context, so
 * nothing is cached between calls.
 */
package com.selratro.virtualcard.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Description : 封装一些和SharedPreference操作
 */
public class SharedPreferenceUtils {

    // virtualcard 配置文件名
    public static final String APP_PREFERENCE = "virtualcard_preference";

    /**
     * 保存用户的CcksId到sp中
     *
     * @param context
     * @param ccksId
     */
    public static void saveUserCcksIdToSp(Context context, String ccksId) {
        // MODE_PRIVATE keeps the file readable only by this app; the save and get methods must use
        // the same file name and key to see each other's values.
        SharedPreferences preferences = context.getSharedPreferences(APP_PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString("user_ccksid", ccksId);
        // commit() writes to disk synchronously before returning, so a following get sees the
        // value; its boolean success result is ignored here.
        edit.commit();
    }

    /**
     * 获取sp中的ccksId
     *
     * @param context
     * @return
     */
    public static String getUserCcksIdFromSp(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(APP_PREFERENCE, Context.MODE_PRIVATE);
        // A key that was never saved reads back as "" rather than null, so callers can call equals
        // on the result without a null check.
        return preferences.getString("user_ccksid", "");
    }

    /**
     * 保存设备的CcksId到sp中
     *
     * @param context
     * @param ccksId
     */
    public static void saveDeviceCcksIdToSp(Context context, String ccksId) {
        SharedPreferences preferences = context.getSharedPreferences(APP_PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        // This key is separate from "user_ccksid", so the device and user values never overwrite
        // each other.
        edit.putString("device_ccksid", ccksId);
        edit.commit();
    }

    /**
     * 获取sp中设备的ccksId
     *
     * @param context
     * @return
     */
    public static String getDeviceCcksIdFromSp(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(APP_PREFERENCE, Context.MODE_PRIVATE);
        return preferences.getString("device_ccksid", "");
    }

    /**
     * 保存服务通道的CcksId到sp中
     *
     * @param context
     * @param ccksId
     */
    public static void saveServiceCcksIdToSp(Context context, String ccksId) {
        SharedPreferences preferences = context.getSharedPreferences(APP_PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        // Saving null through putString is allowed by the platform and leaves the key reading back
        // as the "" default.
        edit.putString("service_ccksid", ccksId);
        edit.commit();
    }

    /**
     * 获取sp中的服务通道的ccksId
     *
     * @param context
     * @return
     */
    public static String getServiceCcksIdFromSp(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(APP_PREFERENCE, Context.MODE_PRIVATE);
        return preferences.getString("service_ccksid", "");
    }

    /**
     * 保存服务通道设备的ccksId到sp中
     *
     * @param context
     * @param ccksId
     */
    public static void saveServiceDevCcksIdToSp(Context context, String ccksId) {
        SharedPreferences preferences = context.getSharedPreferences(APP_PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        // Each of the seven keys in this file is distinct, so each save affects only its own
        // getter.
        edit.putString("service_dev_ccksid", ccksId);
        edit.commit();
    }

    /**
     * 获取sp中的服务通道设备的ccksId
     *
     * @param context
     * @return
     */
    public static String getServiceDevCcksIdFromSp(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(APP_PREFERENCE, Context.MODE_PRIVATE);
        return preferences.getString("service_dev_ccksid", "");
    }

    /**
     * 保存服务通道用户的ccksId到sp中
     *
     * @param context
     * @param ccksId
     */
    public static void saveServiceUserCcksIdToSp(Context context, String ccksId) {
        SharedPreferences preferences = context.getSharedPreferences(APP_PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString("service_user_ccksid", ccksId);
        edit.commit();
    }

    /**
     * 获取sp中的服务通道用户的ccksId
     *
     * @param context
     * @return
     */
    public static String getServiceUserCcksIdFromSp(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(APP_PREFERENCE, Context.MODE_PRIVATE);
        return preferences.getString("service_user_ccksid", "");
    }

    /**
     * 保存AppId到sp中
     *
     * @param context
     * @param appId
     */
    public static void saveAppId(Context context, String appId) {
        SharedPreferences preferences = context.getSharedPreferences(APP_PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        // The app id and version are stored under their own keys so that checkApp can later
        // compare both.
        edit.putString("virtual_appid", appId);
        edit.commit();
    }

    /**
     * 获取sp中的AppId
     *
     * @param context
     * @return
     */
    public static String getAppId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(APP_PREFERENCE, Context.MODE_PRIVATE);
        // Returns "" when no app id was stored, which checkApp then compares against the argument.
        return preferences.getString("virtual_appid", "");
    }

    /**
     * 保存AppVersion到sp中
     *
     * @param context
     * @param appVersion
     */
    public static void saveAppVersion(Context context, String appVersion) {
        SharedPreferences preferences = context.getSharedPreferences(APP_PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString("virtual_appversion", appVersion);
        edit.commit();
    }

    /**
     * 获取sp中的app版本号
     *
     * @param context
     * @return
     */
    public static String getAppVersion(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(APP_PREFERENCE, Context.MODE_PRIVATE);
        return preferences.getString("virtual_appversion", "");
    }

    /**
     * 验证app信息是否相同
     *
     * @param context
     * @param appId
     * @param appVersion
     * @return
     */
    public static boolean checkApp(Context context, String appId, String appVersion) {
        // Both stored values must match; for example, stored id "a" with version "1" matches ("a",
        // "1") but not ("a", "2"). A null argument never matches, because the stored value is the
        // receiver of equals and is never null.
        if (getAppId(context).equals(appId) && getAppVersion(context).equals(appVersion)) {
            return true;
        } else {
            return false;
        }
    }

}
