/*
 * Static logging helper that writes Log.e entries under a settable tag, wrapped in arrow markers,
 * only while isDevelop is true.
 */
package com.syvero.doorguard.common;

import android.util.Log;

import com.syvero.toon.common.utils.JsonConversionUtil;

import java.util.List;

/**
 * Description：封装LOG到类中，线上版本停止输出
 */
public class MyLog {

    public static String TAG = "MyLog";

    /**
     * Declared false with no setter here, so e(String) writes nothing.
     */
    private static boolean isDevelop = false;

    public static void setTAG(String TAG) {
        MyLog.TAG = TAG;
    }

    public static void e(String info) {
        if (isDevelop) {
            Log.e(TAG, "--->>>[" + info + "]<<<---");
        }
    }

    /**
     * Serializes the object to JSON and prefixes lists with their size, so a three-element List
     * logs "size=3," followed by its JSON.
     */
    public static void e(Object info) {
        if (info == null) {
            e("NULL");
        }
        String msg = JsonConversionUtil.toJson(info);
        if (info instanceof List) {
            msg = "size=" + ((List) info).size() + "," + msg;
        }
        e(msg);
    }

}
