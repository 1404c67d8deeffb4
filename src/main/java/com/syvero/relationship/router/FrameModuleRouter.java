/*
 * Routes navigation requests to the frame provider. Each method puts the Activity and identifiers
 * into a map, opens a route on the shared scheme and host, and fires call without reading a value.
 * Unlike most routers here, it does not extend BaseModuleRouter, so no failure is logged.
 */
package com.syvero.relationship.router;

import android.app.Activity;

import com.syvero.toon.bean.OpenFrameBean;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.operators.CPromise;

import java.util.HashMap;

/**
 * 框架跳转路由
 */

public class FrameModuleRouter {

    private final static String scheme = "toon";

    private final static String host_frame = "frameProvider";

    private final static String path_frame_openFrame = "/openFrame";

    public final static String path_openFrameByObj = "/openFrameByObj";

    //跳转到名片页面
    public void openFrame(Activity activity, String visitFeedId, String beVisitFeedId, String backTitle) {
        // openFrame passes the caller's Activity and both feed ids as separate keys.
        // openFrameByObj instead bundles everything into one OpenFrameBean under "openFrameBean",
        // and the two methods use different paths.
        HashMap<String, Object> map = new HashMap<>();
        map.put("activity", activity);
        map.put("visitFeedId", visitFeedId);
        map.put("beVisitFeedId", beVisitFeedId);
        map.put("backTitle", backTitle);
        CPromise cPromise = AndroidRouter.open(scheme, host_frame, path_frame_openFrame, map);
        cPromise.call();
    }

    //跳转到名片页面
    public void openFrameByObj(OpenFrameBean openFrameBean) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("openFrameBean", openFrameBean);
        CPromise cPromise = AndroidRouter.open(scheme, host_frame, path_openFrameByObj, map);
        cPromise.call();
    }

    /*** 跳转到消息举报页面 **/
    private String path_openReportActivity = "/openReportActivity";

    /**
     * reportObject is typed Object and stored unchanged, so its concrete type is whatever the
     * caller passes alongside the type string.
     */
    public void openReportActivity(Activity activity, String myFeedId, String reportFeedId, String type, Object reportObject) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("activity", activity);
        map.put("myFeedId", myFeedId);
        map.put("reportFeedId", reportFeedId);
        map.put("type", type);
        map.put("reportObject", reportObject);
        CPromise cPromise = AndroidRouter.open(scheme, host_frame, path_openReportActivity, map);
        cPromise.call();
    }

}
