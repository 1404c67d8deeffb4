/*
 * Wraps the map module's three routes. Two routes open screens and report only failures, through
 * printLog. The third, getLocationGPS, passes the caller's own callbacks through to the router.
 */
package com.syvero.trends.router;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes to the map module ("mapProvider"): show a place, pick a place, and the current position.
 */
public class MapModuleRouter extends BaseModuleRouter {
    //协议头
    private final String scheme = "toon";
    private final String host = "mapProvider";

    /**
     * 集成地图模块展示带标题地理位置
     */
    public void location(Activity activity, String title, double lat, double lon) {
        // The coordinates are boxed as Double values in the parameter map.
        Map<String, Object> param = new HashMap<>(4);
        param.put("activity", activity);
        param.put("title", title);
        param.put("lat", lat);
        param.put("lon", lon);
        // A rejected route is only logged, with its scheme, host and path; the caller hears
        // nothing.
        AndroidRouter.open(scheme, host, "/openMapShow", param).call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, "/openMapShow");
            }
        });
    }

    /**
     * 打开地图选择位置; the chosen place comes back to the activity under requestCode.
     */
    public void openLocationMap(Activity activity, int enterType, int requestCode) {
        Map<String, Object> params = new HashMap<>(3);
        params.put("activity", activity);
        params.put("enterType", enterType);
        params.put("requestCode", requestCode);
        AndroidRouter.open(scheme, host, "/openLocationMap", params).call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, "/openLocationMap");
            }
        });
    }

    /**
     * 获取当前位置; the answer is the position as JSON.
     */
    public void getLocationGPS(Activity activity, Resolve<String> resolve, Reject reject) {
        Map<String, Object> params = new HashMap<>(1);
        params.put("activity", activity);
        // The caller's resolve and reject are passed straight on, so the caller alone handles
        // success and failure.
        AndroidRouter.open(scheme, host, "/getLocationGPS", params).call(resolve, reject);
    }
}
