// Stand-in for the Sensors Analytics SDK (com.sensorsdata.analytics.android.sdk), which no registry
// serves: an analytics SDK, so a plain stand-in that lets the code run. Events are queued in memory
// with the super properties and the login id; flush() drops them, nothing is sent anywhere.
package com.sensorsdata.analytics.android.sdk;

import android.content.Context;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SensorsDataAPI {

    public enum DebugMode {
        DEBUG_OFF,
        DEBUG_AND_TRACK
    }

    private static SensorsDataAPI sInstance;

    private final JSONObject mSuperProperties = new JSONObject();
    private final List<JSONObject> mQueue = new ArrayList<>();
    private String mLoginId;

    public static synchronized SensorsDataAPI sharedInstance(Context context, String serverUrl,
            String configureUrl, DebugMode debugMode) {
        if (sInstance == null) {
            sInstance = new SensorsDataAPI();
        }
        return sInstance;
    }

    /** The instance made by the four-argument form, or one that only queues if none was made. */
    public static synchronized SensorsDataAPI sharedInstance(Context context) {
        return sharedInstance(context, null, null, DebugMode.DEBUG_OFF);
    }

    public static SensorsDataAPI sharedInstance() {
        return sharedInstance(null);
    }

    /**
     * An empty body in this stub; in the Sensors SDK this call turns on automatic tracking of app
     * start, app end and screen-view events.
     */
    public void enableAutoTrack() {
    }

    public synchronized void registerSuperProperties(JSONObject properties) {
        copy(properties, mSuperProperties);
    }

    public void trackInstallation(String eventName, JSONObject properties) {
        track(eventName, properties);
    }

    public void track(String eventName) {
        track(eventName, null);
    }

    public synchronized void track(String eventName, JSONObject properties) {
        JSONObject event = new JSONObject();
        copy(mSuperProperties, event);
        copy(properties, event);
        try {
            event.put("event", eventName);
            event.put("distinct_id", mLoginId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mQueue.add(event);
    }

    public void trackViewScreen(String url, JSONObject properties) {
        track("$AppViewScreen", properties);
    }

    public synchronized void login(String loginId) {
        mLoginId = loginId;
    }

    public synchronized void logout() {
        mLoginId = null;
    }

    /**
     * Does nothing in this stub, while the Sensors SDK sets these user profile properties when
     * they are not already set.
     */
    public void profileSetOnce(JSONObject properties) {
    }

    public void showUpWebView(WebView webView, boolean isSupportJellyBean, JSONObject properties) {
    }

    public void showUpWebView(WebView webView, boolean isSupportJellyBean) {
        showUpWebView(webView, isSupportJellyBean, null);
    }

    /** No server here: the queued events are dropped. */
    public synchronized void flush() {
        mQueue.clear();
    }

    private static void copy(JSONObject from, JSONObject to) {
        if (from == null) {
            return;
        }
        Iterator<String> keys = from.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                to.put(key, from.opt(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
