/*
 * Asks the collection provider to delete my collection for a feed id and returns its Observable
 * result.
 */
package com.syvero.interact.trends.router;

import com.solbeto.router.AndroidRouter;

import java.util.HashMap;

import rx.Observable;

public class CollectionsModuleRouter extends BaseModuleRouter {

    private final String scheme = "toon";
    private final String host = "collectionProvider";

    public Observable<String> deleteMyCollectionByFeedId(String feedId) {
        HashMap<String,Object> params = new HashMap<>();
        params.put("feedId",feedId);
        // No Reject handler and no filterNull here, so callers receive the raw routed value.
        return (Observable<String>) AndroidRouter.open(scheme, host, "/deleteMyCollectionByFeedId", params)
                .getValue();
    }
}
