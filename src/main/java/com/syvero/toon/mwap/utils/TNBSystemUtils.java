/*
 * Mostly static helpers that report device and app state: free and total memory, a 4 MiB
 * free-memory check that shows a toast when memory is short, the app version code, and the active
 * network's status. getAuthJson builds a TNPUserVerfiyInfo from stored login values. A null
 * context yields a fallback value instead of an exception.
 */
package com.syvero.toon.mwap.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.format.Formatter;
import android.util.Log;

import com.syvero.mwap.R;
import com.syvero.network.common.bean.TNPUserVerfiyInfo;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.SysUtils;
import com.syvero.toon.common.utils.ToastUtil;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class TNBSystemUtils {

    /**
     * Free-memory threshold for isMemoryAvail: 4 × 1024 × 1024 = 4,194,304 bytes.
     */
    private static final long VALUE1 = 4 * 1024 * 1024;
    private static final int SIZE_MAX = 8 * 1024;
    /**
     * SIZE_MAX is the 8 KB reader buffer for /proc/meminfo, and VALUE2 converts that file's kB
     * figure to bytes.
     */
    private static final long VALUE2 = 1024;

    /**
     * 得到可用内存
     */
    public static String getAvailMemory(Activity activity) {// 获取android当前可用内存大小
        if(activity == null) {
            return "";
        }
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        // If the service is unavailable, mi is never filled and its initial availMem is what gets
        // formatted.
        if(am != null) {
            am.getMemoryInfo(mi);
        }
        // mi.availMem; 当前系统的可用内存
        return Formatter.formatFileSize(activity.getBaseContext(), mi.availMem);// 将获取的内存大小规格化
    }

    /**
     * Returns free memory in bytes, or -1 for a null context, which always fails the isMemoryAvail
     * threshold.
     */
    public static long getAvailSystemMemory(Context context) {// 获取android当前可用内存大小
        if(context == null) {
            return -1;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        if(am != null) {
            am.getMemoryInfo(mi);
        }
        // mi.availMem; 当前系统的可用内存
        return mi.availMem;
    }

    /**
     * 内存是否可用
     */
    public static boolean isMemoryAvail(Activity context) {
        long avail = getAvailSystemMemory(context);
        // Example: 3 MiB free is 3,145,728 bytes, below 4,194,304, so the user sees the os_no_save
        // toast and false is returned.
        if(avail >= VALUE1) {
            return true;
        } else {
            // A null activity already produced -1 above, so the app context supplies the toast
            // text instead.
            Context ctx = context != null ? context : AppContextUtils.getAppContext();
            ToastUtil.showOkToast(ctx.getString(R.string.os_no_save));
            return false;
        }
    }

    /**
     * 得到总的内存
     */
    public String getTotalMemory(Activity activity) {
        if(activity == null) {
            return "";
        }
        String memInfoPath = "/proc/meminfo";// 系统内存信息文件
        String firstLine;
        String[] arrayOfString;
        long initial_memory = 0;

        try {
            FileReader localFileReader = new FileReader(memInfoPath);
            BufferedReader localBufferedReader = new BufferedReader(localFileReader, SIZE_MAX);

            firstLine = localBufferedReader.readLine();// 读取meminfo第一行，系统总内存大小

            if (firstLine != null) {
                arrayOfString = firstLine.split("\\s+");
                for (String num : arrayOfString) {
                    Log.i(firstLine, num + "\t");
                }
                // The first line has the form "MemTotal: <n> kB", so splitting on whitespace puts
                // n at index 1. For example, 3848200 kB × 1024 = 3,940,556,800 bytes. The int is
                // widened to long before the multiplication, so the product does not wrap.
                initial_memory = Integer.valueOf(arrayOfString[1]).intValue() * VALUE2;// 获得系统总内存，单位是KB，乘以1024转换为Byte
            }
            localBufferedReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return Formatter.formatFileSize(activity.getBaseContext(), initial_memory);// Byte转换为KB或者MB，内存大小规格化
    }

    /**
     * 功能描述: 获取当前应用版本号
     */
    public static String getVersionCode(Context context) {
        if(context == null) {
            return "";
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            if(packageManager != null) {
                // versionCode is the integer build number, returned as text. Null comes back when
                // there is no package manager or the package name is not found.
                PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                return String.valueOf(packageInfo.versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            TNBLogUtil.error(e);
            return null;
        }
        return null;
    }

    /**
     * 获取当前网络状态信息
     */
    public static Map<String, String> getCurrentNetInfo(Activity activity) {
        // Stays null when the activity or the connectivity service is missing, so callers must
        // handle a null map.
        Map<String, String> returnParams = null;
        if (activity != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) activity
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
                returnParams = new HashMap<>();
                // 先初始化参数
                String isConnected = "false";
                // Defaults used when there is no active network: not connected, yet type "1" (the
                // platform's TYPE_WIFI value) and name "WIFI".
                String stateType = "1";
                String typeName = "WIFI";
                if (activeNetInfo != null) {
                    isConnected = activeNetInfo.isConnected() + "";
                    stateType = activeNetInfo.getType() + "";
                    typeName = activeNetInfo.getTypeName();
                }

                returnParams.put("isConnected", isConnected);
                returnParams.put("type", stateType);
                returnParams.put("typeName", typeName);
            }
        }
        return returnParams;
    }

    /**
     * 获取用户校验信息
     */
    public static TNPUserVerfiyInfo getAuthJson() {
        // Filled from values held by SharedPreferencesUtil, plus the fixed platform "android" and
        // SDK_INT as text.
        TNPUserVerfiyInfo info = new TNPUserVerfiyInfo();
        info.setDeviceId(SharedPreferencesUtil.getInstance().getDeviceId());
        info.setPlatform("android");
        info.setPlatformVersion(Build.VERSION.SDK_INT + "");
        info.setTicket(SharedPreferencesUtil.getInstance().getTicket());
        info.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        info.setUserToken(SharedPreferencesUtil.getInstance().getToken());
        info.setAppVersion(SysUtils.getVersion(AppContextUtils.getAppContext()));
        return info;
    }
}
