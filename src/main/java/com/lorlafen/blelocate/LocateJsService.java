/*
 * Connects a web page shown in a WebView to the BLE locating service, the Wi-Fi scanner and the
 * local map launcher. initLocateJsService must run first. It fetches the shared service instances
 * and builds an anonymous JsInterface whose @JavascriptInterface methods the page calls. Each page
 * request is forwarded to a service. Each result returns as JSON text handed to a named page
 * function through webView.loadUrl. Streamed locate and Wi-Fi results reach the page only after it
 * registers listeners with onUpdateLocation and onSearchWifis. stopLocateJsService shuts the
 * services down and drops the bridge.
 */
package com.lorlafen.blelocate;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.lorlafen.beaconscan.sdk.bean.StatusThrowable;
import com.lorlafen.blelocate.core.LocPoint;
import com.lorlafen.wifiscan.interfaces.WifiScanManagerListener;
import com.lorlafen.wifiscan.sdk.service.WifiScanManager;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONException;
import org.json.JSONObject;

public class LocateJsService {
    /**
     * Tag passed to every LogDebug call in this class.
     */
    public static String TAG = LocateJsService.class.getSimpleName();
    /**
     * These four fields stay null until initLocateJsService runs, and each call to it replaces
     * them.
     */
    private WifiScanManager mWifiScanManager = null;
    /**
     * This field is set by initLocateJsService and cleared by stopLocateJsService, so
     * getJsInterface returns null outside that window.
     */
    public JsInterface jsInterface = null;
    private BLELocateService bleLocateService = null;
    OpenLocalMapUtil openLocalMapUtil = null;

    public JsInterface getJsInterface() {
        return jsInterface;
    }

    /**
     * The context is captured for startLocate's initBleScan call, and the webView is captured by
     * every send method below.
     */
    public void initLocateJsService(final Context context, WebView webView) {
        bleLocateService = BLELocateService.getInstance(context);
        mWifiScanManager = WifiScanManager.getInstance(context);
        openLocalMapUtil = new OpenLocalMapUtil(context);
        // Debug logging is switched on each time the bridge is initialized.
        LogDebug.setIsDebug(true);
        jsInterface = new JsInterface(context,webView) {

            @JavascriptInterface
            @Override
            public void isJudgeIndoorOutdoor(boolean isJudge, int MIN_RSSI, int PERIOD) {
                // The page's RSSI threshold and period are passed through unchanged.
                bleLocateService.isJudgeIndoorOutdoor(isJudge, MIN_RSSI, PERIOD);
            }

            @JavascriptInterface
            @Override
            public void getSystemInfo() {
                // If a put throws, the error is logged and the object is still sent with whatever
                // keys were added before the failure.
                JSONObject deviceParameter = new JSONObject();
                try {
                    deviceParameter.put("system", "android");
                    deviceParameter.put("SDK", android.os.Build.VERSION.SDK);
                    deviceParameter.put("MODEL", android.os.Build.MODEL);
                    deviceParameter.put("VERSION.RELEASE", android.os.Build.VERSION.RELEASE);
                } catch (JSONException e) {
                    LogDebug.w(TAG, "getSystemInfo error:" + e);
                }
                sendSystemInfo(deviceParameter.toString());
            }

            @JavascriptInterface
            @Override
            public void startLocate(int type, long time, String parVersionInfo, boolean isEnableHeadingOptimize, boolean isEnableJumpOptimize, boolean isEnableSensorOptimize) {
                // initBleScan runs first and the interval and optimization settings are applied
                // before startNavigation. The init status is sent to the page only after
                // navigation has been requested.
                StatusThrowable mStatusThrowable = bleLocateService.initBleScan(context);
                // The long is narrowed to int, so 1000 stays 1000, but values beyond the int range
                // wrap.
                bleLocateService.setLocateTimeInterval((int) time);
                bleLocateService.setHeadingOptimizationEnable(isEnableHeadingOptimize, true);
                bleLocateService.setJumpOptimizationEnable(isEnableJumpOptimize);
                bleLocateService.setSensorOptimizationEnable(isEnableSensorOptimize);
                bleLocateService.startNavigation(parVersionInfo, type);
                // The JSON is built by concatenation with no escaping. Code 0 and message "ok"
                // would give {"status":"0","msg":"ok"}.
                String startInfo = "{\"status\":\"" + mStatusThrowable.getCode()
                        + "\",\"msg\":\"" + mStatusThrowable.getError() + "\"}";
                sendBleLocateInitState(startInfo);
            }

            @JavascriptInterface
            @Override
            public void onUpdateLocation() {
                // Each call replaces the listener on the shared service, so only the most recently
                // registered one forwards results.
                bleLocateService.setBleLocateListener(new BLELocateListener() {
                    @Override
                    public void onSuccess(LocPoint point) {
                        // Every field is written as a JSON string and status "1" marks success.
                        // For example, floor 2, x 10.5, y 3 gives
                        // {"floor":"2","x":"10.5","y":"3",...}.
                        final String locateInfo = "{"
                                + "\"floor\":\"" + point.Floor + "\",\"x\":\""
                                + point.Xcor + "\",\"y\":\"" + point.Ycor + "\",\"buildingCode\":\""
                                + point.building + "\",\"type\":\"" + point.type + "\",\"x0\":\""
                                + point.x0 + "\",\"y0\":\"" + point.y0 + "\",\"status\":\"1\"}";
                        sendBleLocateRes(locateInfo);
                        LogDebug.i(TAG, "sendBleLocateRes locate result:" + point.Floor + "\t" +
                                point.Xcor + "," + point.Ycor);
                    }

                    @Override
                    public void onFail(LocationError error) {
                        // 100 equals LocationError.OUTDOOR_INDOOR_CHANGE. Its message must be an
                        // integer string, because Integer.parseInt throws NumberFormatException
                        // otherwise. A message "1" is sent as "InOut":"1".
                        if (error.errorCode == 100) {
                            LogDebug.w(TAG, "室内外切换提醒：" + error.errorMsg);
                            String locateInfo =
                                    "{\"status\":\"" + error.getErrorCode() + "\",\"InOut\":\""+
                                            Integer.parseInt(error.getErrorMsg()) + "\"}";
                            sendBleLocateRes(locateInfo);
                        } else {
                            // Every other code is reported with its text. For example, -2 is sent
                            // together with the message LocationError maps to it.
                            final String locateInfo = "{\"status\":\"" + error.getErrorCode() +
                                    "\",\"msg\":\"" + error.getErrorMsg() + "\"}";
                            sendBleLocateRes(locateInfo);
                        }
                    }
                });
            }

            @JavascriptInterface
            @Override
            public void stopLocate() {
                bleLocateService.stopNavigation();
            }

            @JavascriptInterface
            @Override
            public void getWifiStatus(long time) {
                // The period is set before anything else. The status is then sent to the page, and
                // scanning starts whatever that status was.
                mWifiScanManager.setScanPeriodTime(time);
                StatusThrowable mStatusThrowable = mWifiScanManager.getWifiStatus();
                String wifiState = "{\"status\":\"" + mStatusThrowable.getCode()
                        + "\",\"msg\":\"" + mStatusThrowable.getError() + "\"}";
                sendWifiState(wifiState);
                mWifiScanManager.startWifiScaning();
            }

            @JavascriptInterface
            @Override
            public void onSearchWifis() {
                // Scan results are forwarded exactly as the scanner formats them, while errors are
                // wrapped in the same status/msg JSON used elsewhere.
                mWifiScanManager.setWifiScanManagerListener(new WifiScanManagerListener() {
                    @Override
                    public void onUpdateWifis(String wifis) {
                        sendWifiScanRes(wifis);
                    }

                    @Override
                    public void onError(StatusThrowable paramThrowable) {
                        String locateInfo = "{\"status\":\"" + paramThrowable.getCode()
                                + "\",\"msg\":\"" + paramThrowable.getError() + "\"}";
                        sendWifiScanRes(locateInfo);
                    }
                });
            }

            @JavascriptInterface
            @Override
            public void stopSearchWifi() {
                mWifiScanManager.stopWifiScaning();
            }

            @JavascriptInterface
            @Override
            public void getLocalMaps() {
                // The JSON array text is embedded without quotes as the "maps" value. ["a","b"]
                // becomes {"status":"1","maps":["a","b"]}.
                String mapsName = openLocalMapUtil.getLocalMaps();
                String maps = "{\"status\":\"1\",\"maps\":" + mapsName + "}";
                sendMapRes(maps);
            }

            @JavascriptInterface
            @Override
            public void jumpMap(String mapName) {
                // The name must match one of the labels produced by getLocalMaps; any other value
                // does nothing.
                openLocalMapUtil.jumpMap(mapName);
            }

            // The message is passed as a quoted JS string literal so quotes in it cannot break out of the call
            @Override
            public void sendSystemInfo(final String msg) {
                // Bridge calls and service callbacks can arrive off the view's thread, so loadUrl
                // is queued through webView.post rather than called directly. Every send method
                // below follows this pattern.
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript: sendSystemInfo(" + JSONObject.quote(msg) + ")");
                    }
                });
            }

            @Override
            public void sendBleLocateInitState(final String msg) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript: sendBleLocateInitState(" + JSONObject.quote(msg) + ")");
                    }
                });
            }

            @Override
            public void sendBleLocateRes(final String msg) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript: sendBleLocateRes(" + JSONObject.quote(msg) + ")");
                    }
                });
            }

            // Same posting pattern, calling the page function sendBleState.
            public void sendBleState(final String msg) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript: sendBleState(" + JSONObject.quote(msg) + ")");
                    }
                });
            }

            // Same posting pattern, calling the page function sendBleScanRes.
            public void sendBleScanRes(final String msg) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript: sendBleScanRes(" + JSONObject.quote(msg) + ")");
                    }
                });
            }

            @Override
            public void sendWifiState(final String msg) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript: sendWifiState(" + JSONObject.quote(msg) + ")");
                    }
                });
            }

            @Override
            public void sendWifiScanRes(final String msg) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript: sendWifiScanRes(" + JSONObject.quote(msg) + ")");
                    }
                });
            }

            @Override
            public void sendMapRes(final String msg) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript: sendMapRes(" + JSONObject.quote(msg) + ")");
                    }
                });
            }
        };
    }

    public void sendOnResume() {
        if (this.jsInterface != null) {
        }
    }

    /**
     * The null checks let this run before initLocateJsService. The service fields are left set, so
     * a repeated call makes the same calls on the same instances again.
     */
    public void stopLocateJsService() {
        if (bleLocateService != null) {
            bleLocateService.destroyService();
        }
        if (mWifiScanManager != null) {
            mWifiScanManager.stopWifiScaning();
        }
        if (jsInterface != null) {
            jsInterface = null;
        }
    }
}
