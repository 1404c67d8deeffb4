/*
 * Forwards a request to show an app's display screen to the host app's appProvider module through
 * the router, passing the activity and the app info.
 */
package com.syvero.search.router;

import android.app.Activity;

import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;

/**
 * 宿主下的AppProvider模块路由跳转类
 */
class AppModule extends BaseModuleRouter {
    private final String scheme = "toon";
    private final String host = "appProvider";

    AppModule() {
    }

    protected void openAppDisplay(Activity activity, OpenAppInfo openAppInfo) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("info", openAppInfo);
        // A route failure is logged by the reject handler, and an exception thrown while opening
        // or calling is caught and only printed, so neither reaches the caller.
        try {
            AndroidRouter.open(scheme, host, "/openAppDisplay", params).call(new Reject() {
                @Override
                public void call(Exception e) {
                    e.printStackTrace();
                    printLog(scheme, host, "/openAppDisplay", e.getMessage());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
