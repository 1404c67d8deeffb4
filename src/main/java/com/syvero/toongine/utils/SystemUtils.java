/*
 * Reads device state for the app: free and total RAM, the app's version code and name, active
 * network details, and external storage sizes. Both memory checks query ActivityManager through
 * getAvailSystemMemory. When memory is below their own thresholds, they show a warning toast and
 * return false. Results are either raw byte counts or strings made readable with
 * Formatter.formatFileSize.
 */
package com.syvero.toongine.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;
import android.util.Log;

import com.syvero.adapter.R;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.ToonMetaData;
import com.syvero.toongine.utils.log.LogUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Android 系统工具类
 */
public class SystemUtils {

    private static final String TAG = SystemUtils.class.getSimpleName();
    /**
     * 400 * 1024 = 409,600 bytes, the lower limit used by checkMemory.
     */
    private static final int MEM_MIN = 400*1024;
    /**
     * 获得系统当前可用内存
     *
     * @param context
     * @return
     */
    public static String getAvailMemory(Activity context) {

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        // mi.availMem; 当前系统的可用内存
        LogUtils.e(TAG, "系统剩余内存：%d", mi.availMem);
        return Formatter.formatFileSize(context.getBaseContext(), mi.availMem);
    }

    /**
     * 获取可用内存值
     *
     * @return
     */
    public static long getAvailSystemMemory(Context context) {

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        return mi.availMem;
    }

    /**
     * 检查可用内存是否不少于4M，不足时提示
     *
     * @return
     */
    public static boolean isMemoryAvail(Activity context) {

        // The threshold here is 4,000,000 bytes, separate from the MEM_MIN used by checkMemory.
        if (getAvailSystemMemory(context) >= 4000000) {
            return true;
        } else {
            ToastUtil.showWarnToast(context.getString(R.string.os_no_save));
            return false;
        }
    }

    /**
     * 得到手机的总内存
     *
     * @param context
     */
    public String getTotalMemory(Activity context) {
        String path = "/proc/meminfo";// 系统内存信息文件
        String firstLine;
        long totalRam = 0;// 系统内存大小
        try {
            FileReader fileReader = new FileReader(path);
            BufferedReader bufferedReader = new BufferedReader(fileReader, 8192);

            firstLine = bufferedReader.readLine();//读取meminfo第一行，系统总内存大小
            if (firstLine != null) {
                // The first line of /proc/meminfo splits on whitespace into label, number and
                // unit, so index 1 holds the total in kilobytes.
                String[] arrayOfString = firstLine.split("\\s+");
                for (String num : arrayOfString) {
                    Log.i(firstLine, num + "\t");
                }
                // Multiplying by 1024 turns kB into bytes; for example, 3,882,560 kB becomes
                // 3,975,741,440 bytes.
                totalRam = Long.valueOf(arrayOfString[1]).longValue() * 1024;
            }
            bufferedReader.close();

        } catch (IOException e) {
        }
        // If reading fails or the file is empty, totalRam stays 0 and the formatted text shows
        // zero.
        return Formatter.formatFileSize(context.getBaseContext(), totalRam);
    }

    /**
     * 得到版本号
     */
    public static String getVersionCode(Context context) {
        PackageManager packageManager;
        PackageInfo packageInfo;
        String versionCode = null;
        try {
            packageManager = context.getPackageManager();
            // 获取当前应用的包信息
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // The int versionCode is turned into text; if the package lookup fails, null is
            // returned.
            versionCode = String.valueOf(packageInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e(TAG, "%s", e.getMessage());
        }
        return versionCode;
    }

    /**
     * 得到版本name
     */
    public static String getVersionName(Context context) {
        PackageManager packageManager;
        PackageInfo packageInfo;
        String versionName = null;
        try {
            packageManager = context.getPackageManager();
            // 获取当前应用的包信息
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // String.valueOf turns a null versionName into the text "null", while a failed lookup
            // returns a real null.
            versionName = String.valueOf(packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e(TAG, "%s", e.getMessage());
        }
        return versionName;
    }

    /**
     * 获取网络连接状态
     *
     * @return
     */
    public static Map<String, String> getCurrentNetInfo(Activity webContext) {
        ConnectivityManager conManger;
        conManger = (ConnectivityManager) webContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = conManger.getActiveNetworkInfo();
        Map<String, String> returnParams = new HashMap<String, String>();
        // These defaults apply when there is no active network: not connected, type "1" and name
        // "WIFI".
        String isConnected = "false";
        String stateType = "1";
        String typeName = "WIFI";

        if (info != null) {
            // The boolean becomes "true" or "false", and type is the numeric ConnectivityManager
            // type as text.
            isConnected = info.isConnected() + "";
            stateType = String.valueOf(info.getType());
            typeName = info.getTypeName();
        }
        returnParams.put("isConnected", isConnected);
        returnParams.put("type", stateType);
        returnParams.put("typeName", typeName);

        return returnParams;
    }

    public static String getToonDomain() {
        return ToonMetaData.TOON_DOMAIN;
    }

    /**
     * 检查内存
     * @param activity
     * @return
     */
    public static boolean checkMemory(Activity activity) {
        try{

            long availSystemMemory = getAvailSystemMemory(activity);
            // Below 409,600 bytes the user is warned and false is returned.
            if (availSystemMemory<MEM_MIN){
                ToastUtil.showWarnToast(activity.getString(R.string.os_no_save));
                return false;
            }else{
                return true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Reached only when the memory query throws; no toast is shown in that case.
        return false;
    }

    public static long getSDTotalSize(Context context) {
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        // blockSize is held in a long, so blockSize * totalBlocks multiplies in long and large
        // volumes do not overflow int.
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        LogUtils.d(TAG,Formatter.formatFileSize(context, blockSize * totalBlocks));
        return blockSize * totalBlocks;
    }

    public static long getSDAvailableSize(Context context) {
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        // getAvailableBlocks counts only blocks usable by apps, so the result can be below the raw
        // free space.
        long availableBlocks = stat.getAvailableBlocks();
        LogUtils.d(TAG,Formatter.formatFileSize(context, blockSize * availableBlocks));
        return blockSize * availableBlocks;
    }


}
