/*
 * Mirrors the share routes on the shareProvider host for the MWAP side, using this package's
 * ShareBean type, and adds a collection request on the collectionProvider host. The share calls
 * log the route address through printLog on rejection. addMyCollection returns the route's value
 * as an Observable of String and, on failure, logs only a fixed tag and path.
 */
package com.syvero.toon.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.syvero.toon.mwap.bean.ShareBean;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solvotec.logger.log.ToonLog;

import java.util.HashMap;

import rx.Observable;

public class ShareModuleRouterMwap extends MwapBaseModuleRouter {
    private static final String scheme = "toon";
    private static final String host = "shareProvider";

    /**
     * Paths here live in static constants, unlike the inline literals of the frame-side share
     * router.
     */
    private static final String path_shareResult = "/shareResult";

    private static final String path_openSharePanel = "/openSharePanel";
    public void openSharePanel(Activity activity, ShareBean bean) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("activity", activity);
        map.put("bean", bean);

        AndroidRouter.open(scheme, host, path_openSharePanel, map).call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(ShareModuleRouterMwap.class.getSimpleName(), scheme, host, path_openSharePanel);
            }
        });
    }

    public void shareResult(Context context, int resquestCode, int resultCode, Intent data) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("context", context);
        // The parameter resquestCode is sent under the key "requestCode", the same key the
        // frame-side router uses.
        map.put("requestCode", resquestCode);
        map.put("resultCode", resultCode);
        map.put("data", data);
        AndroidRouter.open(scheme, host, path_shareResult, map).call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(ShareModuleRouterMwap.class.getSimpleName(), scheme, host, path_shareResult);
            }
        });

    }

    /**
     * The collection route has its own scheme and host constants, kept apart from the share ones
     * even though the scheme has the same value.
     */
    private static final String collection_scheme = "toon";
    private static final String collection_host = "collectionProvider";
    private static final String path_addMyCollection = "/addCollectionsByStr";

    public Observable<String> addMyCollection(String userId,String objectId, String objectType,  String content, String searchContent,String target, String feedid) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("objectId", objectId);
        params.put("objectType", objectType);
        params.put("content", content);
        params.put("searchContent", searchContent);
        params.put("target", target);
        params.put("feedid", feedid);
        // Seven strings go in under fixed keys, including the lower-case "feedid". The unchecked
        // cast returns null unchanged if getValue yields null.
        return (Observable<String>) AndroidRouter.open(collection_scheme, collection_host, path_addMyCollection, params)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        ToonLog.log_i("CollectionModuleRouter", "/addCollectionsByStr");
                    }
                });
    }
}
