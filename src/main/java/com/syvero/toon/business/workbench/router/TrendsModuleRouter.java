/*
 * Opens the personal trends list for a visitor and a visited feed through the trends provider.
 */
package com.syvero.toon.business.workbench.router;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;

import java.util.HashMap;

public class TrendsModuleRouter extends BaseModuleRouter {

    private static final String host = "trendsProvider";

    /**
     * 进入我的动态界面
     */
    public void goToPersonalTrendsList(String visitFeedId, String visitedFeedId,
                                       Activity activity, int requestCode) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("visitFeedId", visitFeedId);
        params.put("visitedFeedId", visitedFeedId);
        params.put("activity", activity);
        // requestCode is autoboxed to Integer; with it, the provider receives the Activity it can
        // use to start the screen.
        params.put("requestCode", requestCode);
        AndroidRouter.open("toon", host, "/goToPersonalTrendsList", params).call();
    }
}
