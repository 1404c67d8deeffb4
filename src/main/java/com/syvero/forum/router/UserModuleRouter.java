/*
 * Reads and writes user location data through the "userProvider" route. Two getters return a
 * String taken directly from getValue, logging failures. The list and add operations return the
 * CPromise for the caller to consume.
 */
package com.syvero.forum.router;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.operators.CPromise;

import java.util.HashMap;

public class UserModuleRouter extends BaseForumModuleRouter {

    public static final String scheme = "toon";
    public static final String host = "userProvider";
    private static final String path_getCommonLocationUpdateTime = "/getCommonLocationUpdateTime";
    private static final String path_getConmLocaVersion = "/getConmLocaVersion";
    private final String path_getListCommonPosition = "/getListCommonPosition";
    private final String path_addCommonPosition = "/addCommonPosition";

    public String getCommonLocationUpdateTime() {
        // Uses the open overload without a parameter map, since this route takes no arguments.
        CPromise router = AndroidRouter.open(scheme, host, path_getCommonLocationUpdateTime);
        // The result is cast to String: null passes the cast, but any other type throws
        // ClassCastException.
        return (String) router.getValue(new Reject() {
            @Override
            public void call(Exception error) {
                printLog(UserModuleRouter.class.getSimpleName(), scheme, host, path_getCommonLocationUpdateTime);
            }
        });
    }


    public String getConmLocaVersion() {
        CPromise promise = AndroidRouter.open(scheme, host, path_getConmLocaVersion);
        // Same cast rule as getCommonLocationUpdateTime; only the path differs.
        return (String) promise.getValue(new Reject() {
            @Override
            public void call(Exception error) {
                printLog(UserModuleRouter.class.getSimpleName(), scheme, host, path_getConmLocaVersion);
            }
        });
    }


    /**
     * 获取常用地址列表
     */
    public CPromise getListCommonPosition(String userId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        // The promise is returned unconsumed, so the caller attaches both resolve and reject
        // handling.
        return AndroidRouter.open(scheme, host, path_getListCommonPosition, params);
    }

    /**
     * 添加常用地址
     */
    public CPromise addCommonPosition(String title, String address, String locationDetail,
                                      String locationCoordinate, String adCodes) {
        // Each argument is stored as given, so null arguments become null map entries rather than
        // being left out.
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", title);
        params.put("name", address);
        params.put("locationDetail", locationDetail);
        params.put("locationCoordinate", locationCoordinate);
        params.put("adCodes", adCodes);
        return AndroidRouter.open(scheme, host, path_addCommonPosition, params);
    }
}
