/*
 * Opens the wallet cashier screen on the toonPayProvider host, passing the purchase parameters,
 * the current feed id and a request code. If the route rejects, the route address is logged
 * through printLog.
 */
package com.syvero.toon.router;

import android.app.Activity;
import android.support.v4.util.ArrayMap;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.Map;

public class PayModuleRouterMwap extends MwapBaseModuleRouter {
    private static final String scheme = "toon";
    private static final String host = "toonPayProvider";

    private static final String path_openWalletCashiersActivity = "/openWalletCashiersActivity";
    public void openWalletCashiersActivity(Activity activity, String buyParams, String currentFeedId, int requestCode) {
        // Uses an ArrayMap rather than the HashMap the other routers build. currentFeedId is sent
        // under the key "myFeedId".
        Map<String, Object> map = new ArrayMap<>();
        map.put("activity", activity);
        map.put("buyParams", buyParams);
        map.put("myFeedId", currentFeedId);
        map.put("requestCode", requestCode);
        AndroidRouter.open(scheme, host, path_openWalletCashiersActivity, map)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(PayModuleRouterMwap.class.getSimpleName(), scheme, host, path_openWalletCashiersActivity);
                    }
                });
    }
}
