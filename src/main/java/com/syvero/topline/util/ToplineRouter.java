/*
 * Calls other modules through AndroidRouter. Each method puts its arguments into a HashMap under
 * fixed key names and opens a route on scheme "toon" with a provider host and path. call is used
 * where nothing is returned, and getValue where a value is expected, cast to the needed type. A
 * rejected route only prints or logs the exception.
 */
package com.syvero.topline.util;

import android.app.Activity;

import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solvotec.logger.log.ToonLog;

import java.util.HashMap;
import java.util.List;

public class ToplineRouter {

    public static void openAppDisplay(Activity activity, OpenAppInfo info) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("activity", activity);
        map.put("info", info);
        // openAppDisplay also catches an exception thrown while opening the route, so such a
        // failure is printed instead of reaching the caller.
        try {
            AndroidRouter
                    .open("toon", "appProvider", "/openAppDisplay", map)
                    .call(new Reject() {
                        @Override
                        public void call(Exception e) {
                            e.printStackTrace();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getAspect(String myFeedId, String toonFeedId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("myFeedId", myFeedId);
        map.put("toonFeedId", toonFeedId);
        // A null result, for example when the route is rejected, gives 0.
        Integer aspect = (Integer) AndroidRouter
                .open("toon", "basicProvider", "/getAspect", map)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        e.printStackTrace();
                    }
                });
        return aspect != null ? aspect : 0;
    }

    /**
     * 根据Feed类型获取用户所有的feedIDs
     */
    public static List<String> getMyCardFeedIdsByType(String type) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", type);
        // The returned list can be null, for instance when the route is rejected, so callers such
        // as ToplineBannerUtil.getmDefaultCard check for null before use.
        List<String> feedIds = (List<String>) AndroidRouter
                .open("toon", "feedCardProvider", "/getMyCardFeedIdsByType", map)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        e.printStackTrace();
                    }
                });
        return feedIds;
    }

    public static void openCommonWeb(Activity activity, String url, String cardFeedId, String title, String backLeft, int requestCode) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("activity", activity);
        map.put("url", url);
        map.put("cardFeedId", cardFeedId);
        map.put("title", title);
        map.put("backLeft", backLeft);
        // requestCode is boxed to Integer in the map, and the close and share flags are always
        // sent as false.
        map.put("requestCode", requestCode);
        map.put("isHideClose",false);
        map.put("isHideShare",false);
        AndroidRouter
                .open("toon", "mwapProvider", "/openCommonWeb", map)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        // On rejection only an info line is logged; the exception itself is not
                        // printed.
                        ToonLog.log_i("mwapProvider", "跨模块调用error，路径为：mwapProvider://mwapProvider/openCommonWeb");
                    }
                });
    }
}
