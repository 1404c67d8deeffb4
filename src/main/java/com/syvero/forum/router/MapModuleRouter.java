/*
 * Opens map screens through the "mapProvider" route: one to pick a location and one to show a
 * given point. Each method builds a small parameter map, opens the route, and attaches a Reject
 * that passes scheme, host and path to printLog on failure.
 */
package com.syvero.forum.router;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.operators.CPromise;

import java.util.HashMap;

public class MapModuleRouter extends BaseModuleRouter {

    private final String scheme = "toon";
    private final String host = "mapProvider";

    /**
     * The int isEdit is sent under the key "enterType". The map is created with capacity 4 for its
     * three entries.
     */
    public void openLocationMap(Activity activity, int isEdit, int requestCode) {
        HashMap<String, Object> params = new HashMap<String, Object>(4);
        params.put("activity", activity);
        params.put("enterType", isEdit);
        params.put("requestCode", requestCode);

        CPromise promise = AndroidRouter.open(scheme, host, "/openLocationMap", params);
        promise.call(new Reject() {
            @Override
            public void call(Exception error) {
                printLog(scheme, host, "/openLocationMap");
            }
        });
    }

    /**
     * The doubles lat and lon are autoboxed to Double. They are forwarded without range checks.
     */
    public void location(Activity activity, String title, double lat, double lon) {
        HashMap<String, Object> params = new HashMap<String, Object>(6);
        params.put("activity", activity);
        params.put("title", title);
        params.put("lat", lat);
        params.put("lon", lon);

        CPromise promise = AndroidRouter.open(scheme, host, "/openMapShow", params);
        promise.call(new Reject() {
            @Override
            public void call(Exception error) {
                printLog(scheme, host, "/openMapShow");
            }
        });
    }


}
