/*
 * Opens a frame screen for a visiting and a visited feed through the frame provider, and logs the
 * route if it fails.
 */
package com.syvero.toon.business.workbench.router;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;

public class FrameModuleRouter extends BaseModuleRouter {

    /**
     * Instance field rather than static, unlike the other routers; its value is the same for every
     * instance.
     */
    private final String host = "frameProvider";

    /**
     * 跳转框体
     */
    public void openFrame(Activity activity, String visitFeedId, String beVisitFeedId, String
            backTitle) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("visitFeedId", visitFeedId);
        params.put("beVisitFeedId", beVisitFeedId);
        params.put("backTitle", backTitle);
        // call returns nothing, so the caller gets no sign of failure beyond the printLog output.
        AndroidRouter.open("toon", host, "/openFrame", params).call(new Reject() {
            @Override
            public void call(Exception exception) {
                printLog("toon", host, "/openFrame");
            }
        });
    }
}
