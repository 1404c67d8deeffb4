/*
 * Wraps the Sensors Data analytics SDK in static calls. initSensorsData builds the shared SDK
 * instance with a pair of URLs chosen by domain, turns on auto tracking, registers the app type as
 * a super property and caches the app label. The other methods fetch that shared instance with
 * only a context to record events, screen views, installation, login state, profiles or WebView
 * bridging. Event and screen tracking are posted to ThreadPool, and the rest run on the calling
 * thread. The static label is the only state shared between methods: initialization writes it and
 * trackViewScreen reads it.
 */
package com.syvero.toon.third.sensors.utils;

import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.syvero.common.R;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.ThreadPool;
import com.syvero.toon.common.utils.ToonMetaData;

import java.sql.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class SensorsDataUtils {
    /**
     * Master switch that every public method checks first; while it is true every call reaches the
     * SDK, and setting it false makes each method return at once.
     */
    private static final boolean OPEN = true;
    private static String label;
    private final static SensorsDataAPI.DebugMode SA_DEBUG_MODE = SensorsDataAPI.DebugMode.DEBUG_AND_TRACK;

    public static void initSensorsData() {
        if (!OPEN) {
            return;
        }

        // the local mode shadows the field: debugging is off here
        SensorsDataAPI.DebugMode SA_DEBUG_MODE = SensorsDataAPI.DebugMode.DEBUG_OFF;
        String RECEIVE_URL;
        String DISTRIBUTION_URL;

        // An empty TOON_DOMAIN selects the default URL resources. Any other value selects the
        // domain_other pair, and that includes null, because TextUtils.equals(null, "") is false.
        // Both URLs always come from the same branch.
        if (TextUtils.equals(ToonMetaData.TOON_DOMAIN, "")) {
            RECEIVE_URL = AppContextUtils.getAppContext().getResources().getString(R.string.sensors_service_url);
            DISTRIBUTION_URL = AppContextUtils.getAppContext().getResources().getString(R.string.sensors_configure_url);
        } else {
            RECEIVE_URL = AppContextUtils.getAppContext().getResources().getString(R.string.sensors_service_url_domain_other);
            DISTRIBUTION_URL = AppContextUtils.getAppContext().getResources().getString(R.string.sensors_configure_url_domain_other);
        }

        // Only this call supplies the URLs and the debug mode; every other method uses the
        // one-argument sharedInstance.
        SensorsDataAPI sensorsDataAPI = SensorsDataAPI.sharedInstance(
                AppContextUtils.getAppContext(),
                RECEIVE_URL,
                DISTRIBUTION_URL,
                SA_DEBUG_MODE);
        if (sensorsDataAPI != null) {
            sensorsDataAPI.enableAutoTrack();
        }

        try {
            JSONObject jsonObject = new JSONObject();
            // The app type becomes a string by concatenation and is registered once as a super
            // property, so no later track call adds it itself.
            jsonObject.put("toon_type", ToonMetaData.TOON_APP_TYPE + "");
            if (sensorsDataAPI != null) {
                sensorsDataAPI.registerSuperProperties(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The label cached here becomes the $title of every trackViewScreen call; it stays null
        // until this runs, or if the package manager is null.
        PackageManager pm = AppContextUtils.getAppContext().getPackageManager();
        if (pm != null) {
            label = (String) pm.getApplicationLabel(AppContextUtils.getApplicationInfo(AppContextUtils.getAppContext()));
        }
    }

    public static void trackInstallation() {
        if (!OPEN) {
            return;
        }

        try {
            JSONObject properties = new JSONObject();
            properties.put("FirstUseTime", new Date(System.currentTimeMillis()));
            properties.put("utm_from", ToonMetaData.UMENG_CHANNEL + "");
            SensorsDataAPI.sharedInstance(AppContextUtils.getAppContext())
                    .trackInstallation("Activation", properties);
            // flush asks the SDK to send queued data now, including the Activation event just
            // recorded on this thread.
            SensorsDataAPI.sharedInstance(AppContextUtils.getAppContext()).flush();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public static void track(final String eventName) {
        if (!OPEN) {
            return;
        }

        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                SensorsDataAPI.sharedInstance(AppContextUtils.getAppContext()).track(eventName);
            }
        });
    }

    public static void trackViewScreen(final String screenName) {
        if (!OPEN) {
            return;
        }

        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject();
                    // If label is still null, org.json removes the $title key rather than storing
                    // null, so the screen view carries only its name.
                    jsonObject.put("$screen_name", screenName)
                            .put("$title", label);
                    SensorsDataAPI sensorsDataAPI = SensorsDataAPI.sharedInstance(AppContextUtils.getAppContext());
                    if (sensorsDataAPI != null) {
                        sensorsDataAPI.trackViewScreen(null, jsonObject);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The properties object is read later on the pool thread, so changes the caller makes after
     * this call can still show up in the event.
     */
    public static void track(final String eventName, final JSONObject properties) {
        if (!OPEN) {
            return;
        }

        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                SensorsDataAPI.sharedInstance(AppContextUtils.getAppContext()).track(eventName, properties);
            }
        });

    }

    public static void login(String loginId) {
        if (!OPEN) {
            return;
        }

        SensorsDataAPI.sharedInstance(AppContextUtils.getAppContext()).login(loginId);
        SensorsDataAPI.sharedInstance(AppContextUtils.getAppContext()).flush();
    }

    public static void logout() {
        if (!OPEN) {
            return;
        }

        SensorsDataAPI sensorsDataAPI = SensorsDataAPI.sharedInstance(AppContextUtils.getAppContext());
        if (sensorsDataAPI != null) {
            sensorsDataAPI.logout();
            sensorsDataAPI.flush();
        }
    }

    /**
     * Runs on the calling thread and, unlike login and logout, does not flush.
     */
    public static void profileSetOnce(JSONObject properties) {
        if (!OPEN) {
            return;
        }

        SensorsDataAPI.sharedInstance(AppContextUtils.getAppContext()).profileSetOnce(properties);
    }

    public static void showUpWebView(WebView webView, JSONObject properties) {
        if (!OPEN) {
            return;
        }

        // The boolean argument is true only on API level 17 and above; on 16 it is false.
        SensorsDataAPI.sharedInstance(AppContextUtils.getAppContext()).showUpWebView(webView, Build.VERSION.SDK_INT > 16, properties);
    }

    public static void showUpWebView(WebView webView) {
        if (!OPEN) {
            return;
        }

        showUpWebView(webView, null);
    }
}
