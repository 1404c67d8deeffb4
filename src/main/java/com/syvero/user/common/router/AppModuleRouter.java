/*
 * Forwards a request to open an app's display to the router host, passing the activity and the
 * OpenAppInfo unchanged in a parameter map.
 */
package com.syvero.user.common.router;

import android.app.Activity;

import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.solbeto.router.AndroidRouter;

import java.util.HashMap;
import java.util.Map;

/**
 * 应用模块router (toon://appProvider)
 */
public class AppModuleRouter {

    private static final String scheme = "toon";

    private static final String host = "appProvider";

    /**
     * 打开应用
     */
    public void openAppDisplay(Activity activity, OpenAppInfo info) {
        Map<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("info", info);
        // call() is given no Resolve, so this method hands nothing back to its caller.
        AndroidRouter.open(scheme, host, "/openAppDisplay", params).call();
    }
}
