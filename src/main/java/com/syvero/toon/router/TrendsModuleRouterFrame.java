/*
 * Reaches the "trendsProvider" host on the "toon" scheme through AndroidRouter. It either fetches
 * a trends URL list for a visitor/visited feed pair, or opens the personal trends list screen for
 * a result.
 */
package com.syvero.toon.router;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class TrendsModuleRouterFrame extends FrameBaseModuleRouter {

    public static final String scheme = "toon";
    public static final String host = "trendsProvider";

    private final String path_getTrendsUrlListForFrame = "/getTrendsUrlListForFrame";
    private final String path_goToPersonalTrendsList = "/goToPersonalTrendsList";

    /**
     * 获取动态链接的集合
     *
     * @param visitFeedId  访客id
     * @param visitedFeedId 被访者id
     */
    public Observable<String> getTrendsUrlListForFrame(String visitFeedId, String visitedFeedId) {

        Map<String, Object> map = new HashMap<>();
        map.put("visitFeedId", visitFeedId);
        map.put("visitedFeedId", visitedFeedId);
        // The raw getValue() result goes through filterNull, inherited from FrameBaseModuleRouter,
        // before the unchecked cast to Observable<String>.
        Observable observable = (Observable) AndroidRouter.open(scheme, host, path_getTrendsUrlListForFrame, map).getValue();
        return (Observable<String>) filterNull(observable);
    }

    /**
     * 跳转到个人的动态列表页面
     */
    public void goToPersonalTrendsList(String visitFeedId, String visitedFeedId, Activity activity, int requestCode) {

        Map<String, Object> map = new HashMap<>();
        map.put("visitFeedId", visitFeedId);
        map.put("visitedFeedId", visitedFeedId);
        map.put("activity", activity);
        map.put("requestCode", requestCode);

        // call() gets no Reject here, unlike the Mwap routers, so this method has no failure
        // branch; requestCode is boxed to an Integer in the map.
        AndroidRouter.open(scheme, host, path_goToPersonalTrendsList, map).call();
    }
}
