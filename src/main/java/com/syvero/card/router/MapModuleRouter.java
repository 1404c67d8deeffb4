/*
 * Routes a request to open the location map page to the map provider, passing the activity, an
 * enterType value and a requestCode, and logs the route through printLog if routing fails.
 */
package com.syvero.card.router;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能: 地图相关MAPModule
 */
public class MapModuleRouter extends BaseModuleRouter {
    /**
     * Unlike the other routers, these fields are private, so code outside this class cannot read
     * scheme and host.
     */
    private final String scheme = "toon";
    private final String host = "mapProvider";

    /**
     * 读取当前位置信息
     *
     * @param activity
     */
    public void openLocationMap(Activity activity, int enterType, int requestCode) {
        Map<String, Object> params = new HashMap<>();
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

}
