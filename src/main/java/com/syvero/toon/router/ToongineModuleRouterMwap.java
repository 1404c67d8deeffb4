/*
 * Sends three callbacks to the "toongineProvider" host on the "toon" scheme through AndroidRouter:
 * a share result, a QR-scan result and a request to open an app display. Each method packs the
 * calling Activity and one payload into a fresh map, opens the route and attaches only a Reject
 * handler. Success is not observed here, and a rejected route is only logged through the inherited
 * printLog with this class name, scheme, host and path.
 */
package com.syvero.toon.router;

import android.app.Activity;

import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.operators.CPromise;

import java.util.HashMap;
import java.util.Map;

public class ToongineModuleRouterMwap extends MwapBaseModuleRouter {

    private static final String scheme = "toon";
    private static final String host = "toongineProvider";

    public void shareBack(Activity activity, String url) {

        Map<String, Object> map = new HashMap<>();
        map.put("activity", activity);
        map.put("params", url);

        String path = "/shareback";

        CPromise cPromise = AndroidRouter.open(scheme, host, path, map);
        cPromise.call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(ToongineModuleRouterMwap.class.getSimpleName(), scheme, host, path);
            }
        });
    }

    public void scanQRCodeBack(Activity activity, String data) {

        Map<String, Object> map = new HashMap<>();
        map.put("activity", activity);
        map.put("params", data);

        String path = "/scanQRCodeBack";

        CPromise cPromise = AndroidRouter.open(scheme, host, path, map);
        cPromise.call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(ToongineModuleRouterMwap.class.getSimpleName(), scheme, host, path);
            }
        });
    }

    public void jumpAppDisplay(Activity activity, OpenAppInfo info) {

        Map<String, Object> map = new HashMap<>();
        map.put("activity", activity);
        // Keys differ per path: shareBack and scanQRCodeBack put their string under "params",
        // while this method puts the OpenAppInfo under "info".
        map.put("info", info);

        String path = "/openAppAtToongine";

        CPromise cPromise = AndroidRouter.open(scheme, host, path, map);
        cPromise.call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(ToongineModuleRouterMwap.class.getSimpleName(), scheme, host, path);
            }
        });
    }
}
