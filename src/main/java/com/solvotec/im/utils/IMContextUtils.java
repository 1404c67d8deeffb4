/*
 * Holds the process-wide Application and its application Context in static fields that initApp
 * fills, and builds helpers on them: getters that refuse to run before initialization, a launcher
 * badge update, and two short names taken from the process name and the package name. initApp must
 * run first, because it stores the context and then hands the short process name to IMLog, whose
 * log directory reads getFilePath through IMLogConfig.
 */
package com.solvotec.im.utils;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.solvotec.im.utils.log.IMLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class IMContextUtils {

    private static final String TAG = IMContextUtils.class.getSimpleName();
    private static Context mContext;
    private static Application mApplication;

    /**
     * Throws IllegalStateException instead of returning null, so a caller that runs before initApp
     * fails at once.
     */
    public static Context getAppContext() {
        if (mContext == null) {
            throw new IllegalStateException("IMContextUtils is initApp not called!!!");
        }
        return mContext;
    }

    public static Application getApplication() {
        if (mApplication == null) {
            throw new IllegalStateException("IMContextUtils is initApp not called!!!");
        }
        return mApplication;
    }

    public static void initApp(Application application) {
        mApplication = application;
        // The context is stored before IMLog.initPrinter runs, so getFilePath, reached through
        // IMLogConfig, sees the real package name rather than its fallback.
        mContext = application.getApplicationContext();
        IMLog.initPrinter(application.getExternalCacheDir(), getProcessName());
    }

    /**
     * Huawei set app icon corner
     *
     * @param badgeNumber badge count shown on the launcher icon
     */
    public static void setHuaWeiCorner(int badgeNumber) {
        // Any exception, including one from a null context before initApp, is caught and logged
        // instead of reaching the caller.
        try {
            Bundle bundle = new Bundle();
            bundle.putString("package", mContext.getPackageName());
            bundle.putString("class", "com.syvero.toon.user.login.view.WelcomeActivity");
            bundle.putInt("badgenumber", badgeNumber);
            mContext.getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
                    "change_badge", null, bundle);
        } catch (Exception e) {
            IMLog.log_e(TAG, e, "set app corner");
        }
    }

    public static String getProcessName() {
        String procName = "toon";
        try {
            File file = new File("/proc/" + android.os.Process.myPid() + "/" + "cmdline");
            BufferedReader mBufferedReader = new BufferedReader(new FileReader(file));
            // readLine returns null for an empty file and isEmpty then skips the rest, so null is
            // returned in that case; trim also strips the trailing NUL separators that cmdline
            // holds.
            procName = mBufferedReader.readLine();
            mBufferedReader.close();
            if (!TextUtils.isEmpty(procName)) {
                procName = procName.trim();
                String[] strings = procName.split("\\.");
                if (strings.length > 0) {
                    // Keeps the last dot-separated part, e.g. "a.b.app" gives "app" and
                    // "a.b.app:push" gives "app:push"; on any read failure the "toon" default is
                    // returned.
                    procName = strings[strings.length - 1];
                }
            }
        } catch (Exception e) {
            IMLog.log_e(TAG, e, "getProcessName is failed");
        }
        return procName;
    }

    public static String getFilePath() {
        String procName = "toon";
        try {
            // getAppContext throws before initApp and the catch turns that into the "toon"
            // fallback; otherwise "a.b.app" gives "app".
            String packName = getAppContext().getPackageName();
            String[] procs = packName.split("\\.");
            procName = procs[procs.length - 1];
        } catch (Exception e) {
            IMLog.log_e(TAG, e, "getFilePath is failed");
        }
        return procName;
    }

}
