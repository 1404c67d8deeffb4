/*
 * Opens map screens in the "mapProvider" module. Both public entry points fill a parameter map and
 * hand it to callMethod. callMethod adds the Activity under "activity" and fires the route with
 * call(), which uses no return value.
 */
package com.syvero.toongine.nativeapi.router.business;

import android.app.Activity;
import android.util.Log;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.Map;

public class MapModuleRouter {


    private static final String ACTIVITY_KEY="activity";
    private static final String TAG = MapModuleRouter.class.getSimpleName();

    /**
     * 开启地图
     */
    public void openLocationAtMap(Activity activity, Map<String, Object> param) {
        // Copies "latitude" and "longitude" into "lat" and "lon" and sets an empty title. It
        // writes into the caller's own map, so the map must be non-null and mutable, and the
        // caller sees the added keys afterwards.
        param.put("lat",param.get("latitude"));
        param.put("lon",param.get("longitude"));
        param.put("title","");
        final String path = "/openMapShow";
        callMethod(activity,"toon", "mapProvider", path, param);
    }

    public void chooseLocationAtMap(Activity activity) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("enterType",2);
        // Request code 10021 is fixed here, so any result handling keyed on it must use the same
        // number.
        param.put("requestCode",10021);
        final String path = "/openLocationMap";
        callMethod(activity,"toon", "mapProvider", path, param);
    }

    /**
     * 统一调用方法
     */
    public void callMethod(Activity activity, String scheme, String host, String path, Map<String, Object> params) {
        // Writes into the given map and replaces any existing "activity" entry.
        params.put(ACTIVITY_KEY, activity);
        AndroidRouter.open(scheme, host, path, params).call(new Reject() {
            @Override
            public void call(Exception e) {
                Log.i(TAG, "跨模块调用error，路径为：path==" + path);
            }
        });
    }
}
