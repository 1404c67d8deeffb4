/*
 * Sends a URL and the activity to the router host's /openUri path in one call that returns
 * nothing. The string is not checked, so an empty or null URL reaches the handler as it is.
 */
package com.syvero.user.common.router;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;

import java.util.HashMap;
import java.util.Map;

/**
 * 轻应用(H5)模块router (toon://mwapProvider)
 */
public class MwapModuleRouter {

    private static final String scheme = "toon";

    private static final String host = "mwapProvider";

    /**
     * 打开toon协议或网页地址
     */
    public void openToonUri(Activity activity, String url) {
        Map<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("url", url);
        AndroidRouter.open(scheme, host, "/openUri", params).call();
    }
}
