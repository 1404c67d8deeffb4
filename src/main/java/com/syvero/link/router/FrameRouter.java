package com.syvero.link.router;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;

public class FrameRouter extends BaseModuleRouter{

    /**
     * 个人主页
     * @param activity
     * @param myFeedId 访问者FeedId
     * @param toFeedId 被访问的主页FeedId
     * @param backTitle title信息
     */
    public static void openFrame(Activity activity, String myFeedId, String toFeedId, String backTitle){
        final HashMap<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        // The visitor's id is sent as "visitFeedId" and the visited page's id as "beVisitFeedId",
        // so callers must pass myFeedId before toFeedId.
        params.put("visitFeedId", myFeedId);
        params.put("beVisitFeedId", toFeedId);
        params.put("backTitle", backTitle);
        AndroidRouter.open(scheme, "frameProvider", "/openFrame", params)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, "frameProvider", "/openFrame");
                    }
                });
    }
}
