/*
 * Fires the /openBackListActivity route on the blackListProvider host under the toon scheme,
 * handing over the activity and feed id in a map. Nothing is returned, and a failed route is only
 * logged through printLog.
 */
package com.syvero.card.router;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.Map;

public class BlackListRouter extends BaseModuleRouter {

    private final String scheme = "toon";
    private final String host = "blackListProvider";

    /**
     * 打开黑名单界面
     *
     * @param activity
     * @param feedId
     */
    public void openBackListActivity(final Activity activity, String feedId) {
        final Map<String, Object> params = new HashMap<>();
        params.put("feedId", feedId);
        params.put("activity", activity);
        // call runs the route without reading a result back, unlike getValue.
        AndroidRouter.open(scheme, host, "/openBackListActivity", params)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host, "/openBackListActivity");
                    }
                });
    }
}
