package com.lorlafen.beaconscan.utils;

import android.content.Context;
import android.location.LocationManager;
import android.os.Build;

/**
 * 系统版本和定位服务开关检查
 */
public class CheckPermissionUtils {

    /** Android 6.0 及以上（BLE 扫描需要定位服务） */
    public static boolean IsAndroidM(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /** 定位服务（GPS 或网络定位）是否打开 */
    public static boolean isOPen(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return false;
        }
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
