/*
 * Opens the country-selection screen by routing to "/openSelectCountry" on the "userProvider"
 * host, passing the calling activity, a fixed type of "1" and the request code.
 */
package com.syvero.toon.business.company.router;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.operators.CPromise;

import java.util.HashMap;
import java.util.Map;

public class UserRouter extends BaseRouter {

    private final String HOST = "userProvider";

    public void openSelectCountry(Activity activity, int requestCode) {
        Map<String, Object> input = new HashMap<>();
        input.put("activity", activity);
        input.put("type", "1");
        input.put("requestCode", requestCode);
        CPromise promise = AndroidRouter.open("toon", HOST, "/openSelectCountry", input);
        // Only a rejection is handled, and only by logging the route that failed; no success
        // callback is registered.
        promise.call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog("toon", HOST, "/openSelectCountry");
            }
        });
    }
}
