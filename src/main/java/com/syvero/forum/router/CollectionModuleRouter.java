package com.syvero.forum.router;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class CollectionModuleRouter extends BaseModuleRouter {

    public final String scheme = "toon";
    public final String host = "collectionProvider";

    /**
     * 根据FeedId删除我的收藏
     */
    private final String path_deleteMyCollectionByFeedId = "/deleteMyCollectionByFeedId";

    /**
     * 判断是否收藏
     */
    public Observable<String> findCollectionsByStr(String objectId,String objectType ,String userId) {

        Map<String, Object> params = new HashMap<>(4);
        params.put("objectId", objectId);
        params.put("objectType", objectType);
        params.put("userId", userId);

        // The first three methods pass the literal strings "toon" and "collectionProvider" rather
        // than the fields, which hold the same values.
        Observable<String> observable  = (Observable<String>)AndroidRouter.open("toon", "collectionProvider", "/findCollectionsByStr", params).getValue(new Reject() {
            @Override
            public void call(Exception error) {

                printLog("toon", "collectionProvider", "/addTrendCollectionsByStr");
            }
        });

        return observable;
    }


    /**
     * 添加收藏
     */
    public Observable<String> addCollectionsByStr(String userId, String objectId, String objectType, String content,
                                                 String searchContent, String target, String feedid, String from, String sourceChannel){

        Map<String, Object> params = new HashMap<>(12);
        params.put("userId", userId);
        params.put("objectId", objectId);
        params.put("objectType", objectType);
        params.put("content", content);
        params.put("searchContent", searchContent);
        params.put("target", target);
        // The key feedid is lowercase as written, and the provider must look it up by that exact
        // spelling.
        params.put("feedid", feedid);
        params.put("from", from);
        params.put("sourceChannel", sourceChannel);


        Observable<String> observable  = (Observable<String>)AndroidRouter.open("toon", "collectionProvider", "/addCollectionsByStr", params).getValue(new Reject() {
            @Override
            public void call(Exception error) {

                printLog("toon", "collectionProvider", "/addCollectionsByStr");
            }
        });


        return observable;
    }


    /**
     * 取消收藏
     */
    public Observable<String> removeCollection(String userId,String collectIds) {

        HashMap<String, Object> params = new HashMap<>(4);
        params.put("userId", userId);
        // collectIds is passed as a single String, not as a list.
        params.put("collectIds", collectIds);
        Observable<String> observable = (Observable<String>) AndroidRouter.open("toon", "collectionProvider", "/removeCollectionsByStr", params).getValue(new Reject() {
            @Override
            public void call(Exception error) {

                printLog("toon", "collectionProvider", "/removeCollectionsByStr");
            }
        });
        return observable;
    }

    /**
     * 根据FeedId删除我的收藏
     */
    public Observable<String> deleteMyCollectionByFeedId(String feedId) {
        HashMap<String, Object> params = new HashMap<>(2);
        params.put("feedId", feedId);
        // getValue is called without a Reject, so unlike the other methods of this class, a failed
        // route is not logged here.
        return (Observable<String>) AndroidRouter.open(scheme, host, path_deleteMyCollectionByFeedId, params).getValue();
    }
}
