/*
 * Opens a common web page through the provider at scheme "toon", host "mwapProvider", path
 * "/openCommonWeb", passing the activity, page details and request code in one map. A failed route
 * is only logged through the inherited printLog.
 */
package com.syvero.interact.trends.router;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;

public class MWapModuleRouter extends BaseModuleRouter {

    public final String scheme = "toon";
    public final String host = "mwapProvider";

    public void openCommonWeb(Activity activity, String url, String feedId, String title, String backLeft, int requestCode) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("url", url);
        // The feedId argument is sent under the key "cardFeedId".
        params.put("cardFeedId", feedId);
        params.put("title", title);
        params.put("backLeft", backLeft);
        params.put("requestCode", requestCode);
        AndroidRouter.open(scheme, host, "/openCommonWeb", params).call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, "/openCommonWeb");
            }
        });
    }

}
