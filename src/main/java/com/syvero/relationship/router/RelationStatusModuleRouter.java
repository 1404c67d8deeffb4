/*
 * Fetches the relation status between two feeds from the relation status provider and returns it
 * as a boxed Integer.
 */
package com.syvero.relationship.router;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.operators.CPromise;

import java.util.HashMap;

public class RelationStatusModuleRouter extends BaseModuleRouter {

    private static final String scheme = "toon";

    private static final String host = "relationStatusProvider";

    //获取两个人的关系状态
    private static final String path_getRelationByFeedIdAndType = "/getRelationByFeedIdAndType";

    /**
     * 主动方不为自己的情况下
     *
     * @param activeFeedId
     * @param passiveFeedId
     * @param relationType
     */
    public Integer getRelationByFeedIdAndType(String activeFeedId, String passiveFeedId, int relationType) {
        // All three arguments go as separate keys, with relationType boxed to Integer. A null
        // value casts to null, so a caller that unboxes it to int would throw. Failures are logged
        // under the fixed tag "androidRouter" rather than a class name.
        HashMap<String, Object> map = new HashMap<>();
        map.put("activeFeedId", activeFeedId);
        map.put("passiveFeedId", passiveFeedId);
        map.put("relationType", relationType);
        CPromise cPromise = AndroidRouter.open(scheme, host, path_getRelationByFeedIdAndType, map);
        return (Integer) cPromise.getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printErrorLog("androidRouter", scheme, host, path_getRelationByFeedIdAndType, e);
            }
        });
    }

}
