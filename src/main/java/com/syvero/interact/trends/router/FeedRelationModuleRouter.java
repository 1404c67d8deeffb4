/*
 * Reads the relation status between two feeds through the toon scheme's relationStatusProvider
 * host. The active and passive feed ids and an int relation type go into a map, and the route's
 * value comes back cast to Integer.
 */
package com.syvero.interact.trends.router;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;

/***
 * feed: 名片关系
 */

public class FeedRelationModuleRouter extends BaseModuleRouter{

    public final String scheme = "toon";
    public final String host = "relationStatusProvider";


    /**
     * A null result is returned as null, so unboxing it into an int would throw
     * NullPointerException.
     */
    public Integer getRelationById(String activeId, String passiveId, int type) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activeFeedId", activeId);
        params.put("passiveFeedId", passiveId);
        params.put("relationType", type);
        return (Integer) AndroidRouter.open(scheme, host, "/getRelationByFeedIdAndType", params).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, "/getRelationByFeedIdAndType");
            }
        });
    }


}
