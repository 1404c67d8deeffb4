/*
 * Reaches the round provider to fetch paged vicinity data, either by card or by group, and to open
 * the vicinity screen. Both data methods share the TEXT, OFFSET and LIMIT keys. They return the
 * promised Observable without a cast because the CPromise is declared with its value type, and
 * their failures are logged through printErrorLog. The screen opener only fires call.
 */
package com.syvero.relationship.router;

import android.content.Context;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.operators.CPromise;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/**
 * 圈子模块router
 */

public class RoundModuleRouter extends BaseModuleRouter {

    private final String scheme = "toon";

    private final String host = "roundProvider";

    //获取某类卡的圈子信息
    private static final String path_getVicinityDataByCard = "/getVicinityDataByCard";

    //获取圈子群信息
    public static final String path_getVicinityDataByGroup = "/getVicinityDataByGroup";

    //额外信息
    private static final String TEXT = "text";

    private static final String OFFSET = "offset";

    private static final String LIMIT = "limit";

    //懒加载
    public Observable<String> getVicinityDataByCard(String text, int offset, int limit) {
        // offset and limit are autoboxed into Integer values. For example, offset 20 and limit 10
        // become the entries "offset" 20 and "limit" 10 next to "text".
        Map<String, Object> map = new HashMap<>();
        map.put(TEXT, text);
        map.put(OFFSET, offset);
        map.put(LIMIT, limit);
        CPromise<Observable<String>> cPromise = AndroidRouter.open(scheme, host, path_getVicinityDataByCard, map);
        return cPromise.getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printErrorLog(RoundModuleRouter.class.getSimpleName(), scheme, host, path_getVicinityDataByCard, e);
            }
        });
    }

    //懒加载
    public Observable<String> getVicinityDataByGroup(String text, int offset, int limit) {
        // Has the same shape as getVicinityDataByCard; only the path differs, and this path
        // constant is public.
        Map<String, Object> map = new HashMap<>();
        map.put(TEXT, text);
        map.put(OFFSET, offset);
        map.put(LIMIT, limit);
        CPromise<Observable<String>> cPromise = AndroidRouter.open(scheme, host, path_getVicinityDataByGroup, map);
        return cPromise.getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printErrorLog(RoundModuleRouter.class.getSimpleName(), scheme, host, path_getVicinityDataByGroup, e);
            }
        });
    }

    /*** 以下为打开附近界面 path_openVicinityActivity 的参数键值 ***/
    private final static String CONTEXT = "context";

    private final static String BACKTITLE = "backTitle";

    private final static String TITLE = "title";

    private final static String CATEGORY = "category";

    private final static String LATLONGITUDE = "latLongitude";

    private static final String path_openVicinityActivity = "/openVicinityActivity";

    public void openVicinityActivity(Context context, String title, String backTitle, String latLongitude, String category) {
        // Keys come from the constants above, and latLongitude is passed as a single string rather
        // than split into parts. The promise's declared value type is never read, since only call
        // is invoked.
        Map<String, Object> map = new HashMap<>();
        map.put(CONTEXT, context);
        map.put(TITLE, title);
        map.put(BACKTITLE, backTitle);
        map.put(LATLONGITUDE, latLongitude);
        map.put(CATEGORY, category);
        CPromise<Observable<String>> cPromise = AndroidRouter.open(scheme, host, path_openVicinityActivity, map);
        cPromise.call();
    }

}
