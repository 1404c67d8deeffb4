/*
 * Opens forum screens and fetches forum info through the forumProvider route, packing each
 * method's arguments into a map under fixed keys. The two open methods fire the route with call()
 * and pass an Activity plus a requestCode. getForumInfo instead hands the CPromise back so the
 * caller attaches its own handlers. Unlike its sibling routers, this class does not extend the
 * base router and logs no errors.
 */
package com.syvero.toon.business.recommend.chatrecommend.router;

import android.app.Activity;

import com.solbeto.router.operators.CPromise;

import java.util.HashMap;
import java.util.Map;

import static com.solbeto.router.AndroidRouter.open;

public class ChatRecommendForumModuleRouter {
    private final String scheme = "toon";
    private final String host = "forumProvider";

    private final String path_openContactForumActivity = "/openContactForumActivity";
    private final String path_openForumFromWorkBench = "/openForumFromWorkBench";
    private final String path_getForumInfo = "/getForumInfo";

    public void openContactForumActivity(Activity activity, String feedId, int source, int type, String title, int requestCode) {
        Map map = new HashMap();
        map.put("activity", activity);
        map.put("feedId", feedId);
        // Primitive ints are autoboxed into the map, so the provider reads them back as Integer.
        map.put("source", source);
        map.put("type", type);
        map.put("title", title);
        map.put("requestCode", requestCode);
        open(scheme, host, path_openContactForumActivity, map)
                .call();
    }

    /**
     * Sends the same keys as openContactForumActivity except type.
     */
    public void openForumFromWorkBench(Activity activity, String feedId, int source, String title, int requestCode) {
        Map map = new HashMap();
        map.put("activity", activity);
        map.put("feedId", feedId);
        map.put("source", source);
        map.put("title", title);
        map.put("requestCode", requestCode);
        open(scheme, host, path_openForumFromWorkBench, map)
                .call();
    }

    public CPromise getForumInfo(String feedId){
        Map map = new HashMap();
        map.put("feedId", feedId);
        return open(scheme, host, path_getForumInfo, map);
    }
}
