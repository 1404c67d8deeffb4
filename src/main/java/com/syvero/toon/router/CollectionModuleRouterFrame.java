/*
 * Reaches the collection module through routes on the collectionProvider host. Adding, finding and
 * removing collections each return the Observable of String that the route yields, and opening the
 * collection screen fires a route without a result. The three query methods pass a Reject callback
 * that writes a log line when the route fails: add and find log the host and path, and remove logs
 * a fixed message. Nothing is shared between calls except the path strings.
 */
package com.syvero.toon.router;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solvotec.logger.log.ToonLog;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class CollectionModuleRouterFrame extends FrameBaseModuleRouter {
    public final static String scheme = "toon";
    public final static String host = "collectionProvider";
    private String path_addCollections = "/addCollectionsByStr";
    private String path_findCollections = "/findCollectionsByStr";
    private String path_openMyCollectionActivity = "/openMyCollectionActivity";

    /**
     * 添加收藏
     */
    public Observable<String> addMyCollection(String userId, String objectId, String objectType, String content,
                            String searchContent, String target, String feedid) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userId", userId);
        paramsMap.put("objectId", objectId);
        paramsMap.put("objectType", objectType);
        paramsMap.put("content", content);
        paramsMap.put("searchContent", searchContent);
        paramsMap.put("target", target);
        // The key is the lowercase feedid, unlike the feedId used by the other routers in this
        // package.
        paramsMap.put("feedid", feedid);
        return (Observable<String>) AndroidRouter.open(scheme, host, path_addCollections, paramsMap).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                // Logged at info level with the host and path joined by two dashes, for example
                // collectionProvider--/addCollectionsByStr.
                ToonLog.log_i("CollectionModuleRouterFrame", host + "--" + path_addCollections);
            }
        });
    }

    /**
     * 查询指定某条收藏
     */
    public Observable<String> findCollection(String objectId, String objectType, String userId) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("objectId", objectId);
        paramsMap.put("objectType", objectType);
        paramsMap.put("userId", userId);
        return (Observable<String>) AndroidRouter.open(scheme, host, path_findCollections, paramsMap).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                ToonLog.log_i("CollectionModuleRouterFrame", host + "--" + path_findCollections);
            }
        });
    }

    /**
     * 进入我的收藏页面
     */
    public void openMyCollectionActivity(Activity activity, int requestCode) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("activity", activity);
        paramsMap.put("requestCode", requestCode);
        // requestCode is boxed into the map as an Integer.
        AndroidRouter.open(scheme, host, path_openMyCollectionActivity, paramsMap).call();
    }

    private String PATH_REMOVECOLLECTIONS = "/removeCollectionsByStr";

    /**
     * 根据几条收藏记录的id来删除收藏列表记录
     */
    public Observable<String> removeCollections(String userId, String collectId) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        // A single string is sent under the plural key collectIds.
        map.put("collectIds", collectId);
        return (Observable<String>) AndroidRouter.open(scheme, host, PATH_REMOVECOLLECTIONS, map).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                // The failure is logged at debug level with a fixed message that does not name the
                // route.
                ToonLog.log_d("CollectionModuleRouterFrame", "删除失败");
            }
        });
    }
}
