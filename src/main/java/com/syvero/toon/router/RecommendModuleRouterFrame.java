/*
 * Opens the recommendation audit screen on the recommendProvider host with a card feed id, a
 * target feed id, a type code and a flag. The route is fired without a rejection handler.
 */
package com.syvero.toon.router;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;

import java.util.HashMap;

public class RecommendModuleRouterFrame extends FrameBaseModuleRouter {
    /**
     * Scheme, host and path are plain instance fields, neither static nor final.
     */
    private String scheme = "toon";
    private String host = "recommendProvider";

    private String path_openRecommendAudit = "/openRecommendAudit";

    public void openRecommendAudit(Activity activity, String cardFeedId, String toFeedId, int type, boolean isRecommendTa){
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("cardFeedId", cardFeedId);
        params.put("toFeedId", toFeedId);
        params.put("type", type);
        params.put("isRecommendTa", isRecommendTa);
        AndroidRouter.open(scheme, host, path_openRecommendAudit, params)
                .call();
    }
}
