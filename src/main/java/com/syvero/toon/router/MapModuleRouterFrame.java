/*
 * Opens the map display route on the mapProvider host, sending the activity, a title, a latitude
 * and a longitude in one parameter map.
 */
package com.syvero.toon.router;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;

import java.util.HashMap;

public class MapModuleRouterFrame extends FrameBaseModuleRouter {
    public static final String scheme = "toon";
    public static final String host = "mapProvider";
    private static final String path_openMapShow = "/openMapShow";
    /**
     * 打开TOON地图
     *
     * @param activity
     * @param title
     * @param lat
     * @param lon
     */
    public void openMapShow(Activity activity, String title, double lat, double lon) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("title", title);
        // The double coordinates are autoboxed to Double when stored, and no range check is made
        // on them here.
        params.put("lat", lat);
        params.put("lon", lon);
        AndroidRouter.open(scheme, host, path_openMapShow, params)
                .call();
    }
}
