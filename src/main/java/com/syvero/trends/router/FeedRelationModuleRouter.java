/*
 * Looks up the relation status between two feeds through the relationStatusProvider host and
 * returns the provider's Integer directly.
 */
package com.syvero.trends.router;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;

public class FeedRelationModuleRouter extends BaseModuleRouter {
    public final String scheme = "toon";
    public final String host = "relationStatusProvider";


    /**
     * 获取关系状态
     *
     * @param activeFeedId
     * @param passiveFeedId
     * @param relationType
     * @return 关系状态
     */
    public Integer getRelationById(String activeFeedId, String passiveFeedId, int relationType) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("activeFeedId", activeFeedId);
        map.put("passiveFeedId", passiveFeedId);
        map.put("relationType", relationType);
        // The result stays a boxed Integer, and a null from getValue is returned as null, so
        // callers that unbox it to int must check it first. relationType is autoboxed into the
        // map.
        return (Integer) AndroidRouter.open(scheme, host, "/getRelationByFeedIdAndType", map)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host, "/getRelationByFeedIdAndType");
                    }
                });
    }

}
