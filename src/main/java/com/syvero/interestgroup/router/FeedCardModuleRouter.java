/*
 * Asks another module through AndroidRouter for the current user's own feeds of a given type,
 * returning either the feed objects or only their ids. Both queries put the type under the key
 * "type" and take the synchronous result from getValue, casting it to the expected list type; the
 * shared instance comes from getInstance.
 */
package com.syvero.interestgroup.router;

import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedCardModuleRouter extends BaseModuleRouter {
    private static FeedCardModuleRouter instance;
    public static final String scheme = "toon";
    public static final String host = "feedCardProvider";
    private static final String path_getMyCardsByType = "/getMyCardsByType";//获取type类型下自己的可用feed
    private static final String path_getMyCardFeedIdsByType = "/getMyCardFeedIdsByType";//获取type类型下自己的可用feed的id

    /**
     * Private, so instances come only from getInstance.
     */
    private FeedCardModuleRouter() {

    }

    public static FeedCardModuleRouter getInstance() {
        if (instance == null) {
            synchronized (FeedCardModuleRouter.class) {
                instance = new FeedCardModuleRouter();
            }
        }
        return instance;
    }

    /**
     * 获取type类型下自己的可用feed
     */
    public List<TNPFeed> getMyCardsByType(String type) {
        Map<String, Object> param = new HashMap<>();
        param.put("type", type);
        // The cast is unchecked: a null result passes through as null, and element types are only
        // checked when the caller reads them.
        return (List<TNPFeed>) AndroidRouter.open(scheme, host,
                path_getMyCardsByType, param).getValue(new Reject() {
            @Override
            public void call(Exception e) {
            }
        });
    }

    /**
     * 获取type类型下自己的可用feed的id
     */
    public List<String> getMyCardFeedIdsByType(String type) {
        Map<String, Object> param = new HashMap<>();
        param.put("type", type);
        // Same request shape as getMyCardsByType and only the path differs, so the provider
        // decides whether feeds or ids come back.
        return (List<String>) AndroidRouter.open(scheme, host,
                path_getMyCardFeedIdsByType, param).getValue(new Reject() {
            @Override
            public void call(Exception e) {
            }
        });
    }
}
