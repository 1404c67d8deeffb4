/*
 * Opens the share panel of the share module through AndroidRouter, passing the calling activity
 * and the ShareBean in a two-entry parameter map under the keys "activity" and "bean". If the
 * router rejects the call, the inherited printLog records the scheme, host and path that failed.
 */
package com.syvero.interact.trends.router;

import android.app.Activity;

import com.syvero.interact.trends.bean.ShareBean;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes to the "shareProvider" host under the "toon" scheme.
 */
public class ShareModuleRouter extends BaseModuleRouter {

    public final String scheme = "toon";
    public final String host = "shareProvider";

    /**
     * 打开分享面板
     */
    public void openSharePanel(Activity activity, ShareBean shareBean) {
        Map<String, Object> params = new HashMap<>(2);
        params.put("activity", activity);
        params.put("bean", shareBean);
        // The Reject callback runs only when the route can't be served; its exception is not used,
        // only the route is logged.
        AndroidRouter.open(scheme, host, "/openSharePanel", params).call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, "/openSharePanel");
            }
        });
    }
}
