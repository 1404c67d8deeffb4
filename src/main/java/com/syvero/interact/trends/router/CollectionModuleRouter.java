/*
 * Adds a trend to collections through the collection provider and returns an Observable of the
 * provider's String result.
 */
package com.syvero.interact.trends.router;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;

import rx.Observable;

public class CollectionModuleRouter extends BaseModuleRouter {

    public final String scheme = "toon";
    public final String host = "collectionProvider";

    public Observable<String> addTrendCollections(String rssId, String toFeedId, String trendsId) {
        HashMap<String,Object> params = new HashMap<>();
        params.put("rssId",rssId);
        params.put("toFeedId",toFeedId);
        params.put("trendsId",trendsId);
        // The rss, target feed and trends ids each go into the map under their own names.
        Observable ob = (Observable<String>) AndroidRouter.open(scheme, host,"/addTrendCollectionsByStr", params)
                .getValue(new Reject() {
                    @Override public void call(Exception e) {
                       printLog(scheme,host,"/addTrendCollectionsByStr");
                    }
                });
        // Passing the result through filterNull gives callers a non-null Observable to subscribe
        // to even when routing yields nothing.
        return filterNull(ob);
    }

}
