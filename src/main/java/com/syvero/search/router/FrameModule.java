/*
 * Opens the frame page through the router for a visited feed, passing the activity, both feed ids
 * and the back-button title. A route failure only reaches the reject handler, which logs it.
 */
package com.syvero.search.router;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;

class FrameModule extends BaseModuleRouter {
    private final String scheme = "toon";
    private final String host = "frame";

    FrameModule(){

    }

    protected void openFrame(Activity activity, String feedId, String beVisitFeedId, String backTitle) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("feedId", feedId);
        params.put("beVisitFeedId", beVisitFeedId);
        params.put("backTitle", backTitle);
        // No try/catch surrounds this call, so an exception thrown by open or call reaches the
        // caller.
        AndroidRouter.open(scheme, host, "/openFrame", params).call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, "/openCardPreviewActivity", e.getMessage());
            }
        });
    }
}
