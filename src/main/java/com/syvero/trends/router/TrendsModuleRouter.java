/*
 * Opens trends-provider screens by route. The parameters are passed by name, and a rejected route
 * is only logged. scheme and host are public constants, so other code can address the same
 * provider.
 */
package com.syvero.trends.router;

import android.app.Activity;

import com.syvero.toon.bean.ImageUrlListBean;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;

/**
 * Routes of the trends provider that the trends screens open.
 */
public class TrendsModuleRouter extends BaseModuleRouter {

    public static final String scheme = "toon";
    public static final String host = "trendsProvider";

    public void openCirclePhotoPreviewActivity(Activity activity, ImageUrlListBean imageListBean, int index, boolean showNum) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("imageListBean", imageListBean);
        params.put("index", index);
        params.put("showNum", showNum);
        AndroidRouter.open(scheme, host, "/openCirclePhotoPreviewActivity", params).call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, "/openCirclePhotoPreviewActivity");
            }
        });
    }

    /**
     * visitFeedId is sent both as visitFeedId and as operatorFeedId. shareFeedId and trendsId are
     * sent as null, and anchor and requestCode as 0.
     */
    public void openRichDetailActivity(Activity activity, String rssId, String visitFeedId, int showType) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("rssId", rssId);
        params.put("visitFeedId", visitFeedId);
        // These keys are put in with null values rather than left out, so the map always carries
        // all nine keys.
        params.put("shareFeedId", null);
        params.put("trendsId", null);
        params.put("showType", showType);
        params.put("anchor", 0);
        params.put("requestCode", 0);
        params.put("operatorFeedId", visitFeedId);
        AndroidRouter.open(scheme, host, "/openRichDetailActivity", params).call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, "/openRichDetailActivity");
            }
        });
    }
}
