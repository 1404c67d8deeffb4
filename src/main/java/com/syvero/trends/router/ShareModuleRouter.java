/*
 * Forwards a share screen's activity result to the share module under the same names. A rejected
 * route is only logged.
 */
package com.syvero.trends.router;

import android.content.Context;
import android.content.Intent;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;

/**
 * Routes to the share module ("shareProvider"): hands it the result of a share screen.
 */
public class ShareModuleRouter extends BaseModuleRouter {
    private final String scheme = "toon";
    private final String host = "shareProvider";

    public void shareResult(Context context, int requestCode, int resultCode, Intent data) {
        HashMap<String, Object> params = new HashMap<>(4);
        params.put("context", context);
        params.put("requestCode", requestCode);
        params.put("resultCode", resultCode);
        params.put("data", data);
        AndroidRouter.open(scheme, host, "/shareResult", params).call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, "/shareResult");
            }
        });
    }
}
