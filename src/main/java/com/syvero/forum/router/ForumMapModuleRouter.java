/*
 * Opens two map screens by routing an Activity and its arguments to the provider at scheme "toon",
 * host "mapProvider". openLocationMap sends an enter type and a request code to /openLocationMap,
 * and location sends an address and coordinates to /openMapShow. Both log through printLog when
 * their Reject is called.
 */
package com.syvero.forum.router;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;

public class ForumMapModuleRouter extends BaseForumModuleRouter {
    private final String scheme="toon";
    private final String host = "mapProvider";

    /**
     * 打开地图
     *
     * @param activity    activity
     * @param enterType      圈子地图或朋友圈地图
     * @param requestCode 当前页面的requestCode
     */
    public void openLocationMap(Activity activity, int enterType, int requestCode) {
        HashMap<String, Object> params = new HashMap<>(4);
        params.put("activity", activity);
        // enterType and requestCode are autoboxed to Integer in the map.
        params.put("enterType", enterType);
        params.put("requestCode", requestCode);
        AndroidRouter.open(scheme,host,"/openLocationMap",params)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme,host,"/openLocationMap");
                    }
                });
    }

    /**
     * 打开地图定位
     * @param activity
     * @param address
     * @param latitude
     * @param longitude
     */
    public void location(Activity activity, String address, double latitude, double longitude) {
        HashMap<String, Object> params = new HashMap<>(6);
        params.put("activity", activity);
        // The address goes under "title", and the coordinates go under "lat" and "lon" as boxed
        // Doubles.
        params.put("title", address);
        params.put("lat", latitude);
        params.put("lon", longitude);
        AndroidRouter.open(scheme,host,"/openMapShow",params)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme,host,"/openMapShow");
                    }
                });
    }
}
