/*
 * Supplies the data logger with upload addresses and device facts. Static helpers read network
 * state, build info and time; the singleton keeps the application context for IMEI, version,
 * screen, operator and first-launch queries. Upload addresses join the host that TNLLogger stores
 * under URL with equipListUrl or optionListUrl, so getUrl returns null until a host has been set;
 * getAPKFirstSt reads and clears its flag once per process.
 */
package com.syvero.toon.log.config;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.syvero.toon.log.utils.DataCenterSharedPreferenceUtils;

/**
 * Device facts and upload addresses of the data logger. The upload host (the "da" domain of the
 * router table) and the user values are kept in the sh_data_name preferences by TNLLogger.
 */
public class DataCenterConfig {

    //preferences file and keys
    public static final String sh_data_name = "toon_data_center";
    /**
     * Keys inside sh_data_name; UUID, USERID, TOONTYPE and URL are written by TNLLogger.
     */
    public static final String UUID = "uuid";
    public static final String USERID = "userId";
    public static final String TOONTYPE = "toonType";
    public static final String URL = "url";
    private static final String APK_FIRST_START = "apkFirstStart";

    //上传路径
    public static final String equipListUrl = "/dataCenter/equipList";
    public static final String optionListUrl = "/dataCenter/optionList";

    /**
     * volatile so the double-checked lock in getInstance publishes a fully built instance.
     */
    private static volatile DataCenterConfig mConfig;
    private Context mContext;
    /**
     * Boolean, not boolean: null means the flag has not been read in this process yet.
     */
    private Boolean apkFirstStart;

    private DataCenterConfig(Context context) {
        mContext = context.getApplicationContext();
    }

    public static DataCenterConfig getInstance(Context context) {
        // The context of the first call decides; later calls return the same instance whatever
        // context they pass.
        if (mConfig == null) {
            synchronized (DataCenterConfig.class) {
                if (mConfig == null) {
                    mConfig = new DataCenterConfig(context);
                }
            }
        }
        return mConfig;
    }

    //上传地址：保存的host + path，未设置host时返回null
    public String getUrl(Context context, String path) {
        String host = DataCenterSharedPreferenceUtils.getString(context, sh_data_name, URL, "");
        if (TextUtils.isEmpty(host)) {
            return null;
        }
        if (!host.startsWith("http://") && !host.startsWith("https://")) {
            host = "http://" + host;
        }
        return host + path;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    //网络类型
    public static String getNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Returns "none" offline, "wifi" on Wi-Fi, the mobile subtype name such as LTE (or
        // "mobile" if it has none), and otherwise the platform's type name.
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            String sub = info.getSubtypeName();
            return TextUtils.isEmpty(sub) ? "mobile" : sub;
        }
        return info.getTypeName();
    }

    //设备号：IMEI，不可读时用ANDROID_ID
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public String getImei() {
        String imei = null;
        try {
            TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                // getDeviceId can throw when the phone-state permission is missing; the catch
                // turns that into the ANDROID_ID fallback below.
                imei = tm.getDeviceId();
            }
        } catch (Exception e) {
            imei = null;
        }
        if (TextUtils.isEmpty(imei)) {
            imei = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        // Never null: an empty string when both sources give nothing.
        return imei == null ? "" : imei;
    }

    //设备型号
    public static String getInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    //操作系统
    public static String getModelSDK() {
        return "Android " + Build.VERSION.SDK_INT;
    }

    //手机系统版本
    public String getDeviceSoftwareVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getAppVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    //构建版本
    public String getAppVersionBuildName() {
        PackageInfo info = getPackageInfo();
        // The integer versionCode as text, e.g. 42 becomes "42"; empty when the package info
        // cannot be read.
        return info == null ? "" : String.valueOf(info.versionCode);
    }

    //分辨率 宽x高
    public String getWindowSize() {
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        // Pixel size in the current orientation, e.g. "1080x1920" in portrait.
        return dm.widthPixels + "x" + dm.heightPixels;
    }

    //运营商
    public String getOperators() {
        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        String name = tm == null ? null : tm.getNetworkOperatorName();
        return name == null ? "" : name;
    }

    /**
     * True for every record of the first launch after install; the flag is cleared for later
     * launches when first read.
     */
    public boolean getAPKFirstSt() {
        if (apkFirstStart == null) {
            // Default true, so a fresh install with no stored value reads true; writing false
            // right away makes the next process read false, while this one keeps true through the
            // cached field.
            apkFirstStart = DataCenterSharedPreferenceUtils.getBoolean(mContext, sh_data_name, APK_FIRST_START, true);
            if (apkFirstStart) {
                DataCenterSharedPreferenceUtils.putBoolean(mContext, sh_data_name, APK_FIRST_START, false);
            }
        }
        return apkFirstStart;
    }

    //时间戳 毫秒
    public static long getDateStr() {
        return System.currentTimeMillis();
    }

    private PackageInfo getPackageInfo() {
        try {
            return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
