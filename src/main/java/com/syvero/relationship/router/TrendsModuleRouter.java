/*
 * Talks to the trends provider for two things: fetching the trends URL list for a pair of feeds as
 * an Observable, and opening the personal trends list screen. Both methods send the same
 * visitFeedId and visitedFeedId keys. The screen opener also adds the Activity and request code
 * and only fires call.
 */
package com.syvero.relationship.router;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.operators.CPromise;

import java.util.HashMap;

import rx.Observable;

public class TrendsModuleRouter extends BaseModuleRouter {

    private static final String scheme = "toon";

    private static final String host = "trendsProvider";

    //获取tendUrl
    private final String path_getTrendsUrlListForFrame = "/getTrendsUrlListForFrame";

    //跳转至友踪列表
    private final String path_goToPersonalTrendsList = "/goToPersonalTrendsList";

    /**
     * 获取友踪url列表
     *
     * @param visitFeedId
     * @param visitedFeedId
     */
    public Observable<String> getTrendsUrlListForFrame(String visitFeedId, String visitedFeedId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("visitFeedId", visitFeedId);
        map.put("visitedFeedId", visitedFeedId);
        CPromise cPromise = AndroidRouter.open(scheme, host, path_getTrendsUrlListForFrame, map);
        // getValue runs with no Reject. The cast Observable goes through the inherited filterNull
        // before it reaches the caller.
        return filterNull((Observable<String>) cPromise.getValue());
    }

    /**
     * 打开友踪列表
     *
     * @param visitFeedId
     * @param visitedFeedId
     * @param activity
     * @param requestCode
     */
    public void goToPersonalTrendsList(String visitFeedId, String visitedFeedId, Activity activity, int requestCode) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("visitFeedId", visitFeedId);
        map.put("visitedFeedId", visitedFeedId);
        map.put("activity", activity);
        map.put("requestCode", requestCode);
        CPromise cPromise = AndroidRouter.open(scheme, host, path_goToPersonalTrendsList, map);
        cPromise.call();
    }
}
