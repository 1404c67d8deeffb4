/*
 * Wraps calls to a collection provider reached through AndroidRouter. Each method packs its
 * arguments into a map under fixed keys and opens a path on the same host and provider, then
 * either reads back a value with getValue or runs the route without a result using call. Routing
 * errors go to a Reject callback that only logs the host, provider and a path through printLog
 * from BaseModuleRouter. The class keeps no state between calls, so the methods are independent
 * and need no call order.
 */
package com.syvero.content.collections;

import com.syvero.content.router.BaseModuleRouter;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class CollectionsModuleRouter extends BaseModuleRouter {

    /**
     * Sends rssId, toFeedId and trendsId to /addTrendCollectionsByStr, casts the value from
     * getValue to a raw Observable and passes it through filterNull before returning. If the
     * provider hands back something other than an Observable, the cast throws ClassCastException.
     */
    public Observable<String> addTrendCollections(String rssId, String toFeedId, String trendsId) {
        HashMap<String, Object> effectiveParam = new HashMap<>(3);
        effectiveParam.put("rssId", rssId);
        effectiveParam.put("toFeedId", toFeedId);
        effectiveParam.put("trendsId", trendsId);
        Observable result = (Observable) AndroidRouter.open("toon", "collectionProvider", "/addTrendCollectionsByStr", effectiveParam).
                getValue(new Reject() {
                    // Runs only when routing fails; it logs and does not rethrow.
                    public void call(Exception error) {
                        CollectionsModuleRouter.this.printLog("toon", "collectionProvider", "/addTrendCollectionsByStr");
                    }
                });
        return filterNull(result);
    }

    /**
     * Follows the same flow as addTrendCollections, sending contentId and feedId to
     * /addTopicContentCollection.
     */
    public Observable<String> addTopicContentCollection(String contentId, String feedId){
        HashMap<String, Object> param = new HashMap<>(2);
        param.put("contentId",contentId);
        param.put("feedId",feedId);
        Observable result = (Observable) AndroidRouter.open("toon","collectionProvider","/addTopicContentCollection",param).
                getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog("toon","collectionProvider","/addTrendCollectionsByStr");
                    }
                });
        return filterNull(result);
    }


    /**
     * The single collectionId travels under the key "collectIds", together with userId, so the
     * provider reads it by that key name, not by the parameter name.
     */
    public Observable<String> deleteTrendCollections(String userId, String collectionId) {
        HashMap<String, Object> effectiveParam = new HashMap<>(2);
        effectiveParam.put("userId", userId);
        effectiveParam.put("collectIds", collectionId);
        Observable result = (Observable) AndroidRouter.open("toon", "collectionProvider", "/removeCollectionsByStr", effectiveParam).
                getValue(new Reject() {
                    public void call(Exception error) {
                        CollectionsModuleRouter.this.printLog("toon", "collectionProvider", "/removeCollectionsByStr");
                    }
                });
        return filterNull(result);
    }

    /**
     * Unlike the add and delete methods, this one returns the cast value as it is, without passing
     * it through filterNull.
     */
    public Observable<String> findCollectionsByStr(String objectId, String objectType, String userId) {

        Map<String, Object> param = new HashMap<>(3);
        param.put("objectId", objectId);
        param.put("objectType", objectType);
        param.put("userId", userId);
        return (Observable) AndroidRouter.open("toon", "collectionProvider", "/findCollectionsByStr", param).
                getValue(new Reject() {
                    public void call(Exception error) {
                        CollectionsModuleRouter.this.printLog("toon", "collectionProvider", "/addTrendCollectionsByStr");
                    }
                });
    }

    /**
     * Runs the route with call, so nothing comes back to the caller; isMandatoryRefresh is a
     * String and is passed on unchanged.
     */
    public void queryCollection(String isMandatoryRefresh, String objectType) {
        HashMap<String, Object> effectiveParam = new HashMap<>(2);
        effectiveParam.put("isMandatoryRefresh", isMandatoryRefresh);
        effectiveParam.put("objectType", objectType);
        AndroidRouter.open("toon", "collectionProvider", "/queryCollection", effectiveParam).
                call(new Reject() {
                    public void call(Exception error) {
                        CollectionsModuleRouter.this.printLog("toon", "collectionProvider", "/queryCollection");
                    }
                });

    }

    /**
     * Returns at once the String the provider gives for objectId and objectType; any other result
     * type throws ClassCastException at the cast.
     */
    public String queryCollectionStatus(String objectId, String objectType) {
        HashMap<String, Object> effectiveParam = new HashMap<>(2);
        effectiveParam.put("objectId", objectId);
        effectiveParam.put("objectType", objectType);
        String result = (String) AndroidRouter.open("toon", "collectionProvider", "/queryCollectionStatus", effectiveParam).
                getValue(new Reject() {
                    public void call(Exception error) {
                        CollectionsModuleRouter.this.printLog("toon", "collectionProvider", "/queryCollectionStatus");
                    }
                });
        return result;
    }

    /**
     * This overload adds trendsId and targets a different path, /queryCollectionShareStatus,
     * rather than the path of the two-argument version.
     */
    public String queryCollectionStatus(String objectId, String objectType, String trendsId) {
        HashMap<String, Object> effectiveParam = new HashMap<>(3);
        effectiveParam.put("objectId", objectId);
        effectiveParam.put("objectType", objectType);
        effectiveParam.put("trendsId", trendsId);
        String result = (String) AndroidRouter.open("toon", "collectionProvider", "/queryCollectionShareStatus", effectiveParam).
                getValue(new Reject() {
                    public void call(Exception error) {
                        CollectionsModuleRouter.this.printLog("toon", "collectionProvider", "/queryCollectionStatus");
                    }
                });
        return result;
    }

    /**
     * Records a collect id for an object in the provider's local cache; nothing is returned.
     */
    public void addCollectionToLocalCache(String objectId, String collectId, String objectType) {
        HashMap<String, Object> effectiveParam = new HashMap<>(3);
        effectiveParam.put("objectId", objectId);
        effectiveParam.put("collectId", collectId);
        effectiveParam.put("objectType", objectType);
        AndroidRouter.open("toon", "collectionProvider", "/addCollectionToLocalCache", effectiveParam)
                .call(new Reject() {
                    public void call(Exception error) {
                        CollectionsModuleRouter.this.printLog("toon", "collectionProvider", "/addCollectionToLocalCache");


                    }
                });
    }


    /**
     * Uses the same path as the three-argument overload; the only difference is the extra trendsId
     * key in the map.
     */
    public void addCollectionToLocalCache(String objectId, String collectId, String objectType, String trendsId) {
        HashMap<String, Object> effectiveParam = new HashMap<>(4);
        effectiveParam.put("objectId", objectId);
        effectiveParam.put("collectId", collectId);
        effectiveParam.put("objectType", objectType);
        effectiveParam.put("trendsId", trendsId);
        AndroidRouter.open("toon", "collectionProvider", "/addCollectionToLocalCache", effectiveParam)
                .call(new Reject() {
                    public void call(Exception error) {
                        CollectionsModuleRouter.this.printLog("toon", "collectionProvider", "/addCollectionToLocalCache");

                    }
                });
    }

    /**
     * Removes the cached entry addressed by objectId and objectType.
     */
    public void deleteCollectionFromLocalCache(String objectId, String objectType) {
        HashMap<String, Object> effectiveParam = new HashMap<>(2);
        effectiveParam.put("objectId", objectId);
        effectiveParam.put("objectType", objectType);

        AndroidRouter.open("toon", "collectionProvider", "/deleteCollectionFromLocalCache", effectiveParam)
                .call(new Reject() {
                    public void call(Exception error) {
                        CollectionsModuleRouter.this.printLog("toon", "collectionProvider", "/deleteCollectionFromLocalCache");

                    }
                });

    }

    /**
     * Same removal path as the two-argument overload, with trendsId added as a third key.
     */
    public void deleteCollectionFromLocalCache(String objectId, String objectType, String trendsId) {
        HashMap<String, Object> effectiveParam = new HashMap<>(3);
        effectiveParam.put("objectId", objectId);
        effectiveParam.put("objectType", objectType);
        effectiveParam.put("trendsId", trendsId);

        AndroidRouter.open("toon", "collectionProvider", "/deleteCollectionFromLocalCache", effectiveParam)
                .call(new Reject() {
                    public void call(Exception error) {
                        CollectionsModuleRouter.this.printLog("toon", "collectionProvider", "/deleteCollectionFromLocalCache");

                    }
                });

    }

}
