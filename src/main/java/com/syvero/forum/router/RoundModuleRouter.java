/*
 * Reaches the "roundProvider" route for nearby public groups: a paged search by group number,
 * vicinity data, a condition search, and the nearby-groups screen. The data methods return
 * whatever getValue yields, cast to an RxJava Observable. Because of erasure, the element type is
 * not checked at the cast, and a value that is not an Observable throws ClassCastException. Only
 * the paged search and the screen-opening call attach a Reject that logs the route.
 */
package com.syvero.forum.router;

import android.content.Context;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.operators.CPromise;

import java.util.HashMap;

import rx.Observable;

public class RoundModuleRouter extends BaseForumModuleRouter {

    public static final String scheme = "toon";
    public static final String host = "roundProvider";
    private static final String path_openVicinityActivity = "/openVicinityActivity";
    private static final String path_findSurrend = "/findSurrend";
    private static final String path_getSearchGroupByGroupNum = "/getSearchGroupByGroupNum";
    private static final String path_getVicinityData = "/getVicinityData";


    /**
     * 搜索公开群（圈子）
     */
    public Observable<Object> getSearchGroupByGroupNum(String text, int offset, int limit) {
        // offset and limit are forwarded unchecked, so zero or negative values reach the provider
        // as given.
        HashMap<String, Object> params = new HashMap<>();
        params.put("text", text);
        params.put("offset", offset);
        params.put("limit", limit);
        CPromise promise = AndroidRouter.open(scheme, host, path_getSearchGroupByGroupNum, params);
        // The cast is unchecked: a mismatched element type shows up only when subscribers read the
        // items.
        return (Observable<Object>) promise.getValue(new Reject() {
            @Override
            public void call(Exception error) {
                printLog(ContactModuleRouter.class.getSimpleName(), scheme, host, path_getSearchGroupByGroupNum);
            }
        });
    }

    /**
     * 获取圈子列表数据
     * @param adCodes
     */
    public Observable<Object> getVicinityData(String adCodes) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("condition", adCodes);
        // No Reject is supplied, so a failing route is not logged here.
        CPromise promise = AndroidRouter.open(scheme, host, path_getVicinityData, params);
        return (Observable<Object>) promise.getValue();
    }

    /**
     * 附近公共群列表
     */
    public void openVicinityActivity(Context context, String title, String adCodes, String channelId, String circleId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("context", context);
        params.put("title", title);
        params.put("backTitle", adCodes);
        params.put("latLongitude", channelId);
        params.put("category", circleId);

        // The screen is opened with a Context rather than an Activity. Failures go to printLog
        // with the route path.
        CPromise promise = AndroidRouter.open(scheme, host, path_openVicinityActivity, params);
        promise.call(new Reject() {
            @Override
            public void call(Exception error) {
                printLog(scheme, host, path_openVicinityActivity);
            }
        });
    }

    /**
     * 设置搜索
     */
    public Observable<String> findSurrend(String ts) {
        HashMap<String, Object> params = new HashMap<>();
        // ts is sent under the key "condition", the same key getVicinityData uses.
        params.put("condition", ts);
        CPromise promise = AndroidRouter.open(scheme, host, path_findSurrend, params);
        return (Observable<String>) promise.getValue();
    }


}
