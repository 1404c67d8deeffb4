/*
 * Routes map screens through the provider at "toon"/"mapProvider". Each method fills a fresh map
 * and fires its route with call, and a Reject passes scheme, host and path to the inherited
 * printLog on failure. The two location overloads share the "/openMapShow" path and differ only in
 * whether a "title" key is present. Unlike the sibling routers, scheme and host are private here.
 */
package com.syvero.interact.trends.router;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;

public class MapModuleRouter extends BaseModuleRouter {

    private final String scheme = "toon";
    private final String host = "mapProvider";

    public void openLocationMap(Activity activity, int cancelRed, int requestCode) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        // cancelRed is sent under "enterType", the same key openMap uses for addressType.
        params.put("enterType", cancelRed);
        params.put("requestCode", requestCode);
        AndroidRouter.open(scheme, host, "/openLocationMap", params).call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, "/openLocationMap");
            }
        });
    }

    /**
     * lat and lon are boxed as Doubles with no range check, so out-of-range coordinates reach the
     * provider unchanged.
     */
    public void location(Activity activity, String title, double lat, double lon) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("title",  title);
        params.put("lat", lat);
        params.put("lon", lon);
        AndroidRouter.open(scheme, host, "/openMapShow", params).call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, "/openMapShow");
            }
        });
    }

    /**
     * Leaves the "title" key out entirely rather than sending null, so the provider sees the same
     * route with one key fewer.
     */
    public void location(Activity activity, double lat, double lon) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("lat", lat);
        params.put("lon", lon);
        AndroidRouter.open(scheme, host, "/openMapShow", params).call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, "/openMapShow");
            }
        });
    }

    /**
     * Carries two pairs of animation ids along with the address type and request code, and all of
     * them are sent as boxed Integers without checks.
     */
    public void openMap(Activity activity, int addressType, int enterAnim, int exitAnim, int enterAnim1, int exitAnim1, int requestCode) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("enterType", addressType);
        params.put("enterAnim", enterAnim);
        params.put("exitAnim", exitAnim);
        params.put("enterAnim1", enterAnim1);
        params.put("exitAnim1", exitAnim1);
        params.put("requestCode", requestCode);
        AndroidRouter.open(scheme, host, "openLocationMapForAnim", params).call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, "/openLocationMapForAnim");
            }
        });
    }
}
