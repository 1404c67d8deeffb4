/*
 * Opens the common container through the provider at scheme "toon", host "frameProvider", path
 * "/openFrame", sending the same keys as FrameModuleRouter.openFrame. It extends BaseModuleRouter
 * instead of BaseForumModuleRouter and passes no Reject, so failures are not logged here.
 */
package com.syvero.forum.router;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;

import java.util.HashMap;

/**
 * 公共容器模块的路由实现
 */

public class FrameModuleRouterEx extends BaseModuleRouter {

    public static final String scheme = "toon";
    /**
     * Host and paths are private here, while FrameModuleRouter exposes the same values as public
     * constants.
     */
    private static final String host_frame = "frameProvider";
    private static final String path_frame_openFrame = "/openFrame";
    private static final String path_frame_openReportActivity = "/openReportActivity";

    /**
     * 公共容器模块
     *
     * @param  activity
     * @param visitFeedId 当前登录用户的分身myFeedId
     * @param toFeedId    被访问的cardId
     * @param backTitle   返回标题
     */
    public void openFrame(Activity activity, String visitFeedId, String toFeedId, String backTitle) {
        HashMap<String, Object> params = new HashMap<>(6);
        params.put("activity", activity);
        params.put("visitFeedId", visitFeedId);
        // The visited card id goes under "beVisitFeedId", and the current user's id under
        // "visitFeedId".
        params.put("beVisitFeedId", toFeedId);
        params.put("backTitle", backTitle);
        AndroidRouter.open(scheme, host_frame, path_frame_openFrame, params).call();
    }


}
