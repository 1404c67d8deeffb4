/*
 * Opens the frame page of another module for a visitor and a visited feed. It does not extend
 * BaseModuleRouter, and its single call passes no Reject, so this class logs nothing.
 */
package com.syvero.markmanager.router;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;

import java.util.HashMap;

public class FrameModuleRouter {
    public static final String scheme = "toon";
    public static final String host_frame = "frameProvider";
    public static final String path_frame_openFrame = "/openFrame";

    /**
     * frame框架页面
     */
    public void openFrame(Activity activity, String visitFeedId, String beVisitFeedId, String backTitle) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("visitFeedId", visitFeedId);
        params.put("beVisitFeedId", beVisitFeedId);
        params.put("backTitle", backTitle);
        AndroidRouter.open(scheme, host_frame, path_frame_openFrame, params).call();
    }
}
