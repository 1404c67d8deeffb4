/*
 * Static helpers shared across the app. initApp stores the application context that the meta-data
 * getters read, so it must run before them. The activity list is guarded by its own lock and keeps
 * the newest push last. Its last entry is the current activity, and a non-empty list means the app
 * is in the foreground. The package helpers query the package manager of the given context,
 * printing the error and returning null when the package is not found.
 */
package com.syvero.toon.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the application context, reads the manifest meta-data and keeps the stack of activities
 * currently in the foreground (pushed in onResume, popped in onPause).
 */
public class AppContextUtils {

    /**
     * Set by initApp and null before it. getMetaData passes it straight to getApplicationInfo.
     */
    private static Context sAppContext;

    /**
     * Holds strong references to activities, so each push needs a matching pop.
     */
    private static final List<Activity> sActivityStack = new ArrayList<>();

    public static void initApp(Context context) {
        // Prefers the application context, so no activity is held in a static field. Falls back to
        // the given context when that returns null.
        sAppContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getAppContext() {
        return sAppContext;
    }

    /**
     * Puts the activity on top of the stack; an activity already in the stack moves to the top.
     */
    public static void pushActivity(Activity activity) {
        synchronized (sActivityStack) {
            // Removing first keeps one entry per activity. Example: [A, B] after pushing A becomes
            // [B, A].
            sActivityStack.remove(activity);
            sActivityStack.add(activity);
        }
    }

    public static void popActivity(Activity activity) {
        synchronized (sActivityStack) {
            // Removing an activity that isn't in the list does nothing.
            sActivityStack.remove(activity);
        }
    }

    /**
     * The activity on top of the stack, or null when no activity is in the foreground.
     */
    public static Activity getCurrentActivity() {
        synchronized (sActivityStack) {
            return sActivityStack.isEmpty() ? null : sActivityStack.get(sActivityStack.size() - 1);
        }
    }

    /**
     * The app is in the foreground while one of its activities is on the stack.
     */
    public static boolean isAppOnForeground() {
        synchronized (sActivityStack) {
            return !sActivityStack.isEmpty();
        }
    }

    public static PackageManager getPackageManager(Context context) {
        return context.getPackageManager();
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static ApplicationInfo getApplicationInfo(Context context) {
        try {
            // Without GET_META_DATA, metaData would be null.
            return context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Bundle getMetaData() {
        ApplicationInfo info = getApplicationInfo(sAppContext);
        // Missing info or meta-data gives an empty Bundle, so the getters return null, false or 0
        // instead of failing.
        return info == null || info.metaData == null ? new Bundle() : info.metaData;
    }

    /**
     * A numeric value in the manifest is given back as its text.
     */
    public static String getStringMetaData(String key) {
        Object value = getMetaData().get(key);
        // Bundle.get returns the boxed value. Example: an Integer 5 becomes "5".
        return value == null ? null : String.valueOf(value);
    }

    public static boolean getBooleanMetaData(String key) {
        // A missing key, or a value that isn't a boolean, gives false.
        return getMetaData().getBoolean(key);
    }

    public static int getIntMetaData(String key) {
        // A missing key gives 0.
        return getMetaData().getInt(key);
    }

    public static int getIntMetaData(String key, int defaultValue) {
        // A missing key gives defaultValue.
        return getMetaData().getInt(key, defaultValue);
    }
}
