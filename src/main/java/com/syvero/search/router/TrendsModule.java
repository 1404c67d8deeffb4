/*
 * Opens trend-detail screens by putting the caller's Activity and the ids into a map and firing a
 * route on the "trendsProvider" host through AndroidRouter. Neither call reads a result or passes
 * a Reject callback.
 */
package com.syvero.search.router;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;

import java.util.HashMap;
import java.util.Map;

class TrendsModule extends BaseModuleRouter{

    private final String scheme = "toon";
    private final String host = "trendsProvider";


    /**
     * The Activity arrives as context but is stored under the key "activity", and trendsId is
     * passed on as a String.
     */
    protected void openRichDetailActivity(Activity context, String rssId, String visitFeedId,
                                       String shareFeedId, String trendsId, int showType, int anchor, int requestCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("activity", context);
        params.put("rssId", rssId);
        params.put("visitFeedId", visitFeedId);
        params.put("shareFeedId", shareFeedId);
        params.put("trendsId", trendsId);
        params.put("showType", showType);
        params.put("anchor", anchor);
        params.put("requestCode", requestCode);
        AndroidRouter.open(scheme, host, "/openRichDetailActivity", params).call();
    }

    protected void openLinkBodyActivity(Activity activity, String myFeedId, long trendsId, String shareFeedId, int requestCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("myFeedId", myFeedId);
        // Here trendsId is a long, so the map holds a boxed Long under the same key that
        // openRichDetailActivity fills with a String.
        params.put("trendsId", trendsId);
        params.put("shareFeedId", shareFeedId);
        params.put("requestCode", requestCode);
        AndroidRouter.open(scheme, host, "/openLinkBodyActivity", params).call();
    }

}
