/*
 * Sends favourite-collection queries and edits to the collectionProvider host under the scheme
 * "toon". Each method puts its string arguments into a map, opens a route and casts the getValue
 * result to an Observable of String. Callers subscribe to that Observable. Route failures go to
 * printLog through a Reject callback, except in deleteMyCollectionByFeedId, which uses getValue
 * with no callback.
 */
package com.syvero.forum.router;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class ForumCollectionModuleRouter extends BaseForumModuleRouter {

    public final String scheme = "toon";
    public final String host = "collectionProvider";
    private final String path_deleteMyCollectionByFeedId = "/deleteMyCollectionByFeedId";

    public Observable<String> findCollectionsByStr(String objectId, String objectType, String userId) {
        Map<String, Object> map = new HashMap(4);
        map.put("objectId", objectId);
        map.put("objectType", objectType);
        map.put("userId", userId);

        // The path literal is repeated in the Reject, so changing one without the other makes the
        // log name a different route.
        Object result = AndroidRouter.open(scheme, host, "/findCollectionsByStr", map).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, "/findCollectionsByStr");
            }
        });

        return (Observable<String>)result;
    }

    public Observable<String> addCollectionsByStr(String userId, String objectId, String objectType, String content,
                                                  String searchContent, String target, String feedid, String from, String sourceChannel) {
        Map<String, Object> map = new HashMap(12);
        map.put("userId", userId);
        map.put("objectId", objectId);
        map.put("objectType", objectType);
        map.put("content", content);
        map.put("searchContent", searchContent);
        map.put("target", target);
        // The key is lowercase "feedid", unlike the "feedId" key used by
        // deleteMyCollectionByFeedId.
        map.put("feedid", feedid);
        map.put("from", from);
        map.put("sourceChannel", sourceChannel);

        Object result = AndroidRouter.open(scheme, host, "/addCollectionsByStr", map).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, "/addCollectionsByStr");
            }
        });

        return (Observable<String>)result;
    }

    public Observable<String> removeCollection(String userId, String collectIds) {
        Map<String, Object> map = new HashMap(4);
        map.put("userId", userId);
        map.put("collectIds", collectIds);

        // The route path is "/removeCollectionsByStr", while the method is named removeCollection.
        // collectIds is passed as one string.
        Object result = AndroidRouter.open(scheme, host, "/removeCollectionsByStr", map).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, "/removeCollectionsByStr");
            }
        });

        return (Observable<String>)result;
    }

    /**
     * 深度删除
     *
     * @param feedId 被删除的圈子id
     */
    public Observable<String> deleteMyCollectionByFeedId(String feedId) {
        Map<String, Object> map = new HashMap(2);
        map.put("feedId", feedId);

        // getValue is called without a Reject, so a failure here is not logged by this class.
        Observable<String> result = (Observable<String>) AndroidRouter.open(scheme, host,
                path_deleteMyCollectionByFeedId, map).getValue();

        return result;
    }

}
