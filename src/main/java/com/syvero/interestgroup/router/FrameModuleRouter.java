/*
 * Asks the frame module, through AndroidRouter, to open a group's main screen inside the app frame
 * for a visiting feed and a visited feed. Unlike the sibling routers, a routing failure here is
 * logged through the inherited printLog with this class's simple name and the full scheme, host
 * and path.
 */
package com.syvero.interestgroup.router;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;

public class FrameModuleRouter extends BaseModuleRouter{

    private static FrameModuleRouter instance;
    public static final String scheme = "toon";
    public static final String host = "frameProvider";
    public static final String path_frame_openFrame = "/openFrame";//打开圈子主界面

    public static FrameModuleRouter getInstance(){
        if (instance == null){
            synchronized (FrameModuleRouter.class){
                instance = new FrameModuleRouter();
            }
        }
        return instance;
    }

    /**
     * 打开框架内圈子主界面
     * visitFeedId 登录用户feedid
     * beVisitFeedId 被访问的feedid
     * backTitle 点击返回时界面的title
     */
    public void openFrame(Activity activity, String visitFeedId, String beVisitFeedId, String backTitle) {

        // Keys must match what the frameProvider side reads; null values such as a missing
        // visitFeedId go into the map as they are.
        final HashMap<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("visitFeedId", visitFeedId);
        params.put("beVisitFeedId", beVisitFeedId);
        params.put("backTitle", backTitle);

        AndroidRouter.open(scheme, host, path_frame_openFrame, params)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(FrameModuleRouter.class.getSimpleName(), scheme, host, path_frame_openFrame);
                    }
                });
    }
}
