package com.syvero.toon.router;

import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;

/**
 * 交流相关业务模块的路由
 */
public class FeedModuleRouterMwap extends MwapBaseModuleRouter {
    private static final String scheme = "toon";
    private static final String host = "feedProvider";
    private static final String path_getFeedById = "/getFeedById";
    public TNPFeed getFeedById(String feedId){
        HashMap<String, Object> map = new HashMap<>();
        map.put("feedId", feedId);
        // Mwap copy of getFeedById; it passes a map instead of a JSON string and returns null on
        // failure.
        return  (TNPFeed)AndroidRouter.open(scheme,host,path_getFeedById,map).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(FeedModuleRouterMwap.class.getSimpleName(), scheme, host
                        , path_getFeedById);
            }
        });
    }
}
