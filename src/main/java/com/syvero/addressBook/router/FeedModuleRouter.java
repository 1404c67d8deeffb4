package com.syvero.addressBook.router;

import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;

import rx.Observable;

/**
 * Feed模块内Router调用
 */
public class FeedModuleRouter extends BaseModuleRouter {

    public final String scheme = "toon";
    public final String host = "feedProvider";

    public final String path_obtainFeed = "/obtainFeed_1";

    public Observable<TNPFeed> obtainFeed(String feedId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("feedId", feedId);
        // getValue returns an untyped value that is cast unchecked to Observable<TNPFeed>. Route
        // failures reach the Reject, which only logs through printErrorLog.
        return (Observable<TNPFeed>) AndroidRouter.open(scheme, host, path_obtainFeed, map)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printErrorLog(FeedModuleRouter.class.getSimpleName(), scheme, host, path_obtainFeed, e);
                    }
                });
    }

}
