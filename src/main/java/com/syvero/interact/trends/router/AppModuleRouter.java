/*
 * Asks the app provider, through the cross-module router, to open an app display for the given
 * activity and app info.
 */
package com.syvero.interact.trends.router;

import android.app.Activity;

import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;

public class AppModuleRouter extends BaseModuleRouter {
    private final String scheme = "toon";
    private final String host = "appProvider";


    public void openAppDisplay(Activity activity, OpenAppInfo openAppInfo) {
        HashMap params = new HashMap();
        params.put("activity", activity);
        params.put("info", openAppInfo);
        // The call is fire-and-forget; a routing failure only logs the route that failed.
        AndroidRouter.open(scheme, host, "/openAppDisplay", params)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host, "/openAppDisplay");
                    }
                });
    }

}
