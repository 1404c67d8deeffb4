/*
 * Launches map screens in another module through AndroidRouter on the mapProvider host, with one
 * route per method. Each method copies its arguments, including the Activity, into a map and fires
 * the route with call. Errors given to Reject are logged through the three-argument printLog,
 * without the exception or its message. Unlike the other router modules, these methods are public.
 */
package com.syvero.interact.router;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;

class MapModule extends BaseModuleRouter {

    private final String scheme = "toon";
    private final String host = "mapProvider";


    public void openLocationMap(Activity activity, int enterType, int requestCode) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("activity", activity);
        // enterType and requestCode are boxed to Integer in the map and passed on unchanged.
        map.put("enterType", enterType);
        map.put("requestCode", requestCode);
        AndroidRouter.open(scheme, host, "/openLocationMap", map)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host, "/openLocationMap");
                    }
                });
    }

    /**
     * Both location overloads share /openMapShow. This one adds a title entry, and the other
     * leaves title out of the map entirely.
     */
    public void location(Activity activity, String title, double lat, double lon){
        HashMap<String, Object> map = new HashMap<>();
        map.put("activity", activity);
        map.put("title", title);
        // The double coordinates are boxed to Double when put into the map.
        map.put("lat", lat);
        map.put("lon", lon);
        AndroidRouter.open(scheme, host, "/openMapShow", map)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host, "/openMapShow");
                    }
                });
    }

    /**
     * No title entry is put, so a title lookup on this map finds nothing.
     */
    public void location(Activity activity, double lat, double lon){
        HashMap<String, Object> map = new HashMap<>();
        map.put("activity", activity);
        map.put("lat", lat);
        map.put("lon", lon);
        AndroidRouter.open(scheme, host, "/openMapShow", map)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host, "/openMapShow");
                    }
                });
    }

    /**
     * Four animation ids plus enterType and requestCode go under keys matching the parameter
     * names, to the separate /openLocationMapForAnim route.
     */
    public void openMap(Activity activity,int enterType,int enterAnim,int exitAnim,int enterAnim1,int exitAnim1, int requestCode){
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("enterType", enterType);
        params.put("enterAnim", enterAnim);
        params.put("exitAnim", exitAnim);
        params.put("enterAnim1", enterAnim1);
        params.put("exitAnim1", exitAnim1);
        params.put("requestCode", requestCode);
        AndroidRouter.open(scheme, host, "/openLocationMapForAnim", params)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host, "/openLocationMapForAnim");
                    }
                });
    }

}
