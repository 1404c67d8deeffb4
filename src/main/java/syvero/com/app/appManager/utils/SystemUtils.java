/*
 * Reads device state: free and total memory, the package's version code and name, active network
 * details and a domain constant. Free memory comes from ActivityManager.MemoryInfo.availMem in
 * bytes; getAvailMemory formats it for display, while isMemoryAvail and checkMemory compare it
 * with different thresholds and show an error toast when it is short. Total memory is parsed from
 * the first line of /proc/meminfo instead. getTotalMemory is the one instance method; every other
 * method is static.
 */
package syvero.com.app.appManager.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.format.Formatter;
import android.util.Log;

import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.ToonMetaData;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import syvero.com.app.R;

/**
 * 获取系统信息类
 */
public class SystemUtils {
    private static final String TAG = SystemUtils.class.getSimpleName();

    /**
     * 400 KiB, that is 409,600 bytes, the threshold used by checkMemory.
     */
    private static final int MEM_MIN = 1024 * 400;

    /**
     * 获取系统剩余内存
     *
     * @param context
     * @return 剩余内存大小
     */
    public static String getAvailMemory(Activity context) {// 获取android当前可用内存大小
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        // mi.availMem; 当前系统的可用内存
        LogUtils.e(TAG,"系统剩余内存：%d",mi.availMem );
        return Formatter.formatFileSize(context.getBaseContext(), mi.availMem);// 将获取的内存大小规格化
    }

    /**
     * 获取系统可用内存
     * @param context
     * @return
     */
    public static long getAvailSystemMemory(Context context){
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        return mi.availMem;
    }

    public static boolean isMemoryAvail(Activity context) {
        boolean isMemoryAvail = false;
        // The threshold here is 4,000,000 bytes, about ten times MEM_MIN, so free memory between
        // 409,600 and 4,000,000 bytes passes checkMemory but fails here.
        if (getAvailSystemMemory(context) >=4000000) {
            isMemoryAvail = true;
        }else {
            // Shows the error toast as a side effect before returning false.
            ToastUtil.showErrorToast(context.getString(R.string.app_osno_save));
        }
        return isMemoryAvail;
    }

    /**
     * 获取手机总内存
     *
     * @param context
     * @return 总内存大小
     */
    public  String getTotalMemory(Activity context) {
        String memInfoPath = "/proc/meminfo";    // 系统内存信息文件

        String[] arrayOfString;
        long initial_memory = 0;

        try {
            FileReader localFileReader = new FileReader(memInfoPath);
            BufferedReader localBufferedReader = new BufferedReader(
                    localFileReader, 8192);

            // This line reads like 'MemTotal:  3809604 kB'; splitting on whitespace puts the
            // number at index 1.
            String memTotalLine = localBufferedReader.readLine();    // 读取meminfo第一行，系统总内存大小

            if (memTotalLine != null) {
                arrayOfString = memTotalLine.split("\\s+");
                for (String num : arrayOfString) {
                    // Uses the whole line as the log tag and logs each token separately.
                    Log.i(memTotalLine, num + "\t");
                }
                // 获得系统总内存，单位是KB，乘以1024转换为Byte
                initial_memory = Integer.valueOf(arrayOfString[1]).intValue() * 1024L;

            }
            localBufferedReader.close();

        } catch (IOException e) {
        }
        return Formatter.formatFileSize(context.getBaseContext(), initial_memory);
    }

    /**
     * 获取VersionCode
     *
     * @param context
     * @return 版本号
     */
    public static String getVersionCode(Context context) {
        String versionCode = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // versionCode is PackageInfo's int field turned into text; a NameNotFoundException
            // leaves the result null.
            versionCode = String.valueOf(packageInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e(TAG, "%s", e.getMessage());
        }
        return versionCode;
    }

    /**
     * 返回客户端程序的版本信息
     *
     * @param context 上下文
     * @return 返回前端程序的版本信息
     */
    public static String getVersionName(Context context) {
        String versionName = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // String.valueOf on a null versionName returns the text "null", so only
            // NameNotFoundException yields a real null.
            versionName = String.valueOf(packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e(TAG, "%s", e.getMessage());
        }
        return versionName;
    }

    /**
     * 获取net状态信息
     *
     * @param webContext
     * @return 手机联网状态信息数组
     */
    public static Map<String, String> getCurrentNetInfo(Activity webContext) {
        ConnectivityManager manager = (ConnectivityManager) webContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when no network is active, which selects the defaults below.
        NetworkInfo info = manager.getActiveNetworkInfo();
        Map<String, String> returnParams = new HashMap<>();

        // Defaults used when no network is active: not connected, yet reported with the Wi-Fi type
        // number and the name WIFI.
        String isConnected = "" + false;
        String stateType = ConnectivityManager.TYPE_WIFI + "";
        String typeName = "WIFI";
        if (info != null) {
            isConnected = info.isConnected() + "";
            stateType = String.valueOf(info.getType());
            typeName = info.getTypeName();
        }
        // All three values are strings: the connection flag as 'true' or 'false' and the type as
        // the ConnectivityManager type number.
        returnParams.put("isConnected", isConnected);
        returnParams.put("type", stateType);
        returnParams.put("typeName", typeName);

        return returnParams;
    }

    /**
     * 获取Toon域名
     *
     * @return 域名
     */
    public static  String getToonDomain(){

        // Returns the domain constant defined in ToonMetaData.
        return ToonMetaData.TOON_DOMAIN;

    }

    /**
     * Returns false without a toast if reading memory throws; below 409,600 bytes it shows the
     * error toast and also returns false.
     */
    public static boolean checkMemory(Activity activity) {
        boolean result = false;
        try {
            long borderAvaliableMem = SystemUtils.getAvailSystemMemory(activity);
            if (borderAvaliableMem < MEM_MIN) {
                result = false;
                ToastUtil.showErrorToast(activity.getString(R.string.app_osno_save));
            } else {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
}
