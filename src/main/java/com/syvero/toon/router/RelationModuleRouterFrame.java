/*
 * Reads and writes feed relations through the relationStatusProvider host. The lookup returns the
 * relation status as a boxed Integer, while the write unwraps a Long into a primitive long. Both
 * log the route address through printLog, tagged "androidRouter", on rejection.
 */
package com.syvero.toon.router;

import com.syvero.toon.bean.TNPFeedRelation;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;

public class RelationModuleRouterFrame extends FrameBaseModuleRouter {
    public static final String scheme = "toon";
    public static final String host = "relationStatusProvider";

    private static final String path_getRelationByFeedIdAndType = "/getRelationByFeedIdAndType";
    public Integer getRelationByFeedIdAndType(String activeFeedId, String passiveFeedId, int relationType) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activeFeedId", activeFeedId);
        params.put("passiveFeedId", passiveFeedId);
        params.put("relationType", relationType);
        // The boxed Integer is returned as is, so a null from getValue reaches the caller and
        // would throw if unboxed into an int.
        return (Integer) AndroidRouter.open(scheme, host, path_getRelationByFeedIdAndType, params)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog("androidRouter", scheme, host, path_getRelationByFeedIdAndType);
                    }
                });
    }

    private String path_addOrUpdateFeedRelation = "/addOrUpdateFeedRelation";
    /** 添加或更新好友关系*/
    @RouterPath("/addOrUpdateFeedRelation")
    public long addOrUpdateFeedRelation(TNPFeedRelation relation){
        HashMap<String, Object> params = new HashMap<>();
        params.put("relation",relation);
        // Returns -1 if the route fails and getValue returns
        // null.
        Long result = (Long) AndroidRouter.open(scheme,host,path_addOrUpdateFeedRelation,params)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog("androidRouter", scheme, host, path_addOrUpdateFeedRelation);
                    }
                });
        // A route value of 7L is returned as 7. Only a null result is replaced.
        return result != null ? result : -1L;
    }
}
