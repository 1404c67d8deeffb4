/*
 * Opens frame screens in the frame module through AndroidRouter. Unlike the other routers here, it
 * does not extend BaseModuleRouter, so it writes no error logs.
 */
package com.syvero.companycontact.router;

import android.app.Activity;

import com.syvero.toon.router.provider.frame.FrameOperateBean;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;

public class FrameModuleRouter {
    public static final String PATH_OPEN_FRAME = "/openFrame";
    public static final String PATH_OPEN_FRAME_OPERATOR = "/openFrameOperator";
    public static final String SCHEME = "toon";
    public static final String HOST_FRAME = "frameProvider";

    public void openFrame(Activity activity, String fromFeedId, String toFeedId, String title) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        // fromFeedId is sent as "visitFeedId" and toFeedId as "beVisitFeedId", so the key names,
        // not the argument order, decide which side is which on the receiving end.
        params.put("visitFeedId", fromFeedId);
        params.put("beVisitFeedId", toFeedId);
        params.put("backTitle", title);

        AndroidRouter.open(SCHEME, HOST_FRAME, PATH_OPEN_FRAME, params).call();
    }

    /**
     * 打开frame查看器
     */
    public void openFrameOperator(Activity activity, FrameOperateBean frameOperateBean, int code) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("bean", frameOperateBean);
        params.put("requestCode", code);
        AndroidRouter.open(SCHEME, HOST_FRAME, PATH_OPEN_FRAME_OPERATOR, params).
                call(new Reject() {
                    @Override
                    public void call(Exception e) {
                    }
                });
    }
}
