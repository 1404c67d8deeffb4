package com.syvero.interact.router;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;

/**
 * Opening is fire-and-forget; failures are only logged.
 */
class FrameModule extends BaseModuleRouter {

    private final String scheme = "toon";
    private final String host = "frameProvider";

    //打开框架页面
    protected void openFrame(Activity activity, String visitFeedId, String beVisitFeedId, String backTitle){
        HashMap<String, Object> map = new HashMap<>();
        map.put("activity", activity);
        map.put("visitFeedId", visitFeedId);
        map.put("beVisitFeedId", beVisitFeedId);
        map.put("backTitle", backTitle);
        // Nothing is caught here, so an exception thrown while opening reaches the caller.
        AndroidRouter.open(scheme, host, "/openFrame", map)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host, "/openFrame", e.getMessage());
                    }
                });
    }

}
