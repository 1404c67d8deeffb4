/*
 * Works in two steps. getLoadingStatus reports whether the config_loading_class_path string
 * resource exists and is non-empty. getConfigLoading reads the same string as a class name, loads
 * that class and lets SpecialStartActivitiesUtil build the view for the activity, then caches it.
 * Resources are found by name at runtime through getIdentifier, so a missing resource yields an
 * empty string rather than an exception. The flag and the map are plain statics with no locking,
 * shared by every caller.
 */
package com.syvero.toon.common.configserver;

import android.app.Activity;
import android.text.TextUtils;

import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Looks up the loading view named by the config_loading_class_path string resource and keeps one
 * for each calling activity while that activity lives.
 */
public class ConfigControlUtil {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile ConfigControlUtil mInstance;

    /**
     * Once set to true it stays true; a false result is worked out again on each call.
     */
    private static boolean CONFIG_LOADING = false;

    private static Map<Activity, ConfigLoadingView> configLoadingViews = new HashMap<>();

    private ConfigControlUtil() {
    }

    public static ConfigControlUtil getInstance() {
        if (mInstance == null) {
            synchronized (ConfigControlUtil.class) {
                if (mInstance == null) {
                    mInstance = new ConfigControlUtil();
                }
            }
        }
        return mInstance;
    }

    /**
     * 读取config.xml中是否配置了loading view
     */
    public boolean getLoadingStatus() {
        // A cached true returns at once; only a false leads to a new resource lookup.
        if (CONFIG_LOADING) {
            return CONFIG_LOADING;
        } else {
            String configCloadingView = "";
            try {
                //标记是否带loading
                CONFIG_LOADING = false;
                // Yields an empty string when the resource is missing, which leaves the flag
                // false.
                configCloadingView = getStringIdentifier("config_loading_class_path");
                if (!TextUtils.isEmpty(configCloadingView))
                    CONFIG_LOADING = true;
            } catch (Exception e) {
                // getStackTrace only returns the trace array, so the exception is dropped and the
                // method reports false.
                e.getStackTrace();
                return false;
            }
        }
        return CONFIG_LOADING;
    }

    /**
     * 获得config.xml配置的loading view
     */
    public ConfigLoadingView getConfigLoading(Activity context) {
        // Built once for each Activity, so its dismiss reaches the view its show used. Views of
        // destroyed activities are dropped on the next call, so no finished activity is handed
        // out or kept for long.
        Iterator<Activity> activities = configLoadingViews.keySet().iterator();
        while (activities.hasNext()) {
            if (activities.next().isDestroyed()) {
                activities.remove();
            }
        }
        // Activity does not override equals, so the key matches only this very activity object.
        ConfigLoadingView loadingView = configLoadingViews.get(context);
        if (loadingView == null) {
            try {
                String classPath = getStringIdentifier("config_loading_class_path");
                // An empty or unknown class path makes Class.forName fail inside getClass, which
                // then passes a null class on. A result that is not a ConfigLoadingView throws
                // ClassCastException, which is caught below and leaves loadingView null.
                loadingView = (ConfigLoadingView) getClass(classPath, context);
            } catch (Exception e) {
                e.getStackTrace();
            }
            // Null views are not cached, so a failed lookup is tried again on the next call; a
            // null activity is never used as a key.
            if (loadingView != null && context != null) {
                configLoadingViews.put(context, loadingView);
            }
        }
        return loadingView;
    }

    private String getStringIdentifier(String name) {
        String identifier = "";
        try {
            int stringInt = AppContextUtils.getAppContext().getResources().getIdentifier(name, "string", AppContextUtils.getAppContext().getPackageName());
            // getIdentifier returns 0 when no string resource has that name, and the result then
            // stays empty.
            if (stringInt != 0) {
                identifier = AppContextUtils.getAppContext().getResources().getString(stringInt);
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
        return identifier;
    }

    private Object getClass(String classPath, Activity context) {
        Class<?> remoteClass = null;
        try {
            // When the class is not found, remoteClass stays null and is still handed to
            // getCurrentVersionView.
            remoteClass = Class.forName(classPath);
        } catch (ClassNotFoundException e) {
            e.getStackTrace();
        }
        return SpecialStartActivitiesUtil.getInstance().getCurrentVersionView(remoteClass, context);

    }

}
