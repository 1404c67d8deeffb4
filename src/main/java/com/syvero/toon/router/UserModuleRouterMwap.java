/*
 * Asks the "userProvider" host on the "toon" scheme, through AndroidRouter, to open a phone-number
 * screen with a prompt and a number. If the route rejects, it logs the scheme, host and path
 * through the inherited printLog.
 */
package com.syvero.toon.router;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.Map;

public class UserModuleRouterMwap extends MwapBaseModuleRouter {

    private static final String scheme = "toon";
    private static final String host = "userProvider";

    private static final String path_openPhoneNum = "/openPhoneNum";

    public void openPhoneNum(Activity activity, String prompt, String phone) {

        Map<String, Object> map = new HashMap<>();
        map.put("activity", activity);
        map.put("prompt", prompt);
        map.put("phone", phone);

        String path = path_openPhoneNum;
        // The returned promise is not kept; only the Reject branch is handled.
        AndroidRouter.open(scheme, host, path, map).call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(UserModuleRouterMwap.class.getSimpleName(), scheme, host, path);
            }
        });
    }
}
