/*
 * Asks the relation status provider for the relation between an active and a passive feed for one
 * relation type, and returns the route's Integer.
 */
package com.syvero.card.router;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;

public class FeedRelationModuleRouter extends BaseModuleRouter {

    public final String scheme = "toon";
    public final String host = "relationStatusProvider";

    public Integer getRelationById(String activeFeedId, String passiveFeedId, int relationType) {
        HashMap<String, Object> values = new HashMap<>();
        values.put("activeFeedId", activeFeedId);
        values.put("passiveFeedId", passiveFeedId);
        values.put("relationType", relationType);
        // relationType is autoboxed into the map, and the result stays boxed, so a null value
        // reaches the caller as null.
        return (Integer) AndroidRouter.open(scheme, host, "/getRelationByFeedIdAndType", values)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host, "/getRelationByFeedIdAndType");
                    }
                });
    }
}
