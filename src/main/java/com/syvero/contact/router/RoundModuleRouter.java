/*
 * Routes to the roundProvider. Two query methods send a search text with offset and limit and
 * return the provider's Observable<String>. One method opens a screen with display and location
 * arguments. Query failures reported through Reject go to printErrorLog from BaseModuleRouter,
 * tagged with this class name, the scheme, the host and the path that failed.
 */
package com.syvero.contact.router;

import android.content.Context;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class RoundModuleRouter extends BaseModuleRouter{

    public final String host = "roundProvider";
    public final String scheme = "toon";


    public static final String path_getVicinityDataByCard = "/getVicinityDataByCard";
    public static final String path_getVicinityDataByGroup = "/getVicinityDataByGroup";
    /**
     * This path is private, unlike the two query paths, and only openVicinityActivity uses it.
     */
    private static final String path_openVicinityActivity = "/openVicinityActivity";

    public Observable<String> getVicinityDataByCard(String text, int offset, int limit) {
        Map<String,Object> param = new HashMap<>();
        param.put("text",text);
        // offset and limit are autoboxed to Integer because the map holds Object values.
        param.put("offset",offset);
        param.put("limit",limit);
        // The Object from getValue is cast to Observable<String>; its element type is not checked
        // at runtime.
        return (Observable<String>) AndroidRouter.open(scheme, host,
                path_getVicinityDataByCard, param).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printErrorLog(RoundModuleRouter.class.getSimpleName(), scheme, host,
                        path_getVicinityDataByCard, e);
            }
        });
    }
    /**
     * Works like getVicinityDataByCard but opens the group path and logs that path on failure.
     */
    public Observable<String> getVicinityDataByGroup(String text, int offset, int limit) {
        Map<String,Object> param = new HashMap<>();
        param.put("text",text);
        param.put("offset",offset);
        param.put("limit",limit);
        return (Observable<String>) AndroidRouter.open(scheme, host,
                path_getVicinityDataByGroup, param).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printErrorLog(RoundModuleRouter.class.getSimpleName(), scheme, host,
                        path_getVicinityDataByGroup, e);
            }
        });
    }
    public void openVicinityActivity(Context context,String title, String backTitle,String latLongitude, String category) {
        Map<String,Object> param = new HashMap<>();
        // A Context, not an Activity, is passed under the key context.
        param.put("context", context);
        param.put("title", title);
        param.put("backTitle", backTitle);
        param.put("latLongitude", latLongitude);
        param.put("category", category);
        AndroidRouter.open(scheme, host, path_openVicinityActivity, param).call();
    }


}
