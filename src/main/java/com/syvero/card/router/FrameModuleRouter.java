/*
 * Opens the frame screen from the given Activity through the frame provider, for a visitor and a
 * visited feed, with a back title and a Reject that logs the route.
 */
package com.syvero.card.router;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;

public class FrameModuleRouter extends BaseModuleRouter {

    public final String scheme = "toon";
    public final String host = "frameProvider";

    //在上下文中打开界面，传入访问者和被访问者的feedId
    public void openFrame(Activity activity,String visitFeedId, String beVisitFeedId, String backTitle) {
        HashMap<String, Object> values = new HashMap<>();
        values.put("activity", activity);
        values.put("visitFeedId", visitFeedId);
        values.put("beVisitFeedId", beVisitFeedId);
        values.put("backTitle", backTitle);

        // All four values travel in one map; the route is fired with call, and nothing is
        // returned.
        AndroidRouter.open(scheme, host, "/openFrame", values).call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, "/openFrame");
            }
        });
    }
}
