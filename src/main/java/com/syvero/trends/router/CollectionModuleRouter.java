/*
 * Forwards collection operations to the collectionProvider host. Three methods return an
 * Observable<String> from the add and remove routes, wrapped by filterNull so that even a null
 * result from the router still yields an Observable. The other three work on a local collection
 * cache: one reads a status string and two are fire-and-forget writes. Failed routes are logged
 * through printLog.
 */
package com.syvero.trends.router;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;

import rx.Observable;

public class CollectionModuleRouter extends BaseModuleRouter {
    public final String scheme = "toon";
    public final String host = "collectionProvider";


    /**
     * 新接口 TrendCollection 批量收藏动态
     */
    public Observable<String> addTrendCollections(String rssId, String toFeedId, String trendsId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("rssId", rssId);
        map.put("toFeedId", toFeedId);
        map.put("trendsId", trendsId);
        // getValue runs the route and returns its Observable. The unchecked cast to
        // Observable<String> happens before filterNull, so only a null is replaced; a result of
        // the wrong type is not.
        return filterNull((Observable<String>) AndroidRouter.open(scheme, host, "/addTrendCollectionsByStr", map)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host, "/addTrendCollectionsByStr");
                    }
                }));
    }


    /**
     * TopicContentCollection 添加收藏
     * @param contentId
     * @param feedId
     * @return
     */
    public Observable<String> addTopicContentCollection(String contentId, String feedId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("contentId", contentId);
        map.put("feedId", feedId);
        // Sends contentId and feedId to /addTopicContentCollection and, like the batch add, always
        // returns a non-null Observable.
        return filterNull((Observable<String>) AndroidRouter.open(scheme, host, "/addTopicContentCollection", map)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host, "/addTrendCollectionsByStr");
                    }
                }));
    }


    /**
     *  TrendCollection 批量移除收藏
     * @param userId
     * @param collectionId
     * @return
     */
    public Observable<String> deleteTrendCollections(String userId, String collectionId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        // The collectionId argument is sent under the key collectIds, not collectionId.
        map.put("collectIds", collectionId);
        return filterNull((Observable<String>) AndroidRouter.open(scheme, host, "/removeCollectionsByStr", map)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host, "/removeCollectionsByStr");
                    }
                }));
    }


    /**
     * 查询本地收藏库里面是否有该条数据
     */
    public String queryCollectionStatus(String objectId, String objectType) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("objectId", objectId);
        map.put("objectType", objectType);
        // Returns whatever status string the route produces. A null from getValue is returned
        // unchanged, so callers must handle null.
        return (String) AndroidRouter.open(scheme, host, "/queryCollectionStatus", map)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host, "/queryCollectionStatus");
                    }
                });
    }


    /**
     * 本地收藏库 添加收藏
     */
    public void addCollectionToLocalCache(String objectId, String collectId, String objectType) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("objectId", objectId);
        map.put("collectId", collectId);
        map.put("objectType", objectType);
        // call() with a Reject fires the route without reading a result, so the caller gets no
        // confirmation that the cache entry was written.
        AndroidRouter.open(scheme, host,  "/addCollectionToLocalCache", map)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host,  "/addCollectionToLocalCache");
                    }
                });
    }


    /**
     * 本地收藏库 取消收藏
     */
    public void deleteCollectionFromLocalCache(String objectId, String objectType) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("objectId", objectId);
        map.put("objectType", objectType);
        // Needs only objectId and objectType, the same pair that queryCollectionStatus looks up,
        // whereas adding to the cache also stores collectId.
        AndroidRouter.open(scheme, host,  "/deleteCollectionFromLocalCache", map)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host,  "/deleteCollectionFromLocalCache");
                    }
                });
    }



}
