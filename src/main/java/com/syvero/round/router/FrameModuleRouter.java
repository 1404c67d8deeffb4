package com.syvero.round.router;

import android.app.Activity;

import com.syvero.toon.bean.OpenFrameBean;
import com.solbeto.router.AndroidRouter;

import java.util.HashMap;

public class FrameModuleRouter extends BaseModuleRouter {

    public static final String scheme = "toon";
    public static final String host_frame = "frameProvider";
    public static final String path_frame_openFrame = "/openFrameByObj";

    private static FrameModuleRouter instance = null;

    /**
     * Creates the instance when the field is null, then returns the field.
     */
    public static FrameModuleRouter getInstance() {
        if (instance == null) {
            synchronized (FrameModuleRouter.class) {
                instance = new FrameModuleRouter();
            }
        }
        return instance;
    }

    /**
     *
     * @param context
     * @param visitFeedId
     * @param beVisitFeedId
     * @param backTitle
     */
    public void openFrame(Activity context, String visitFeedId, String beVisitFeedId, String backTitle) {
        // All arguments travel inside a single bean rather than as separate map keys. No Reject is
        // given, so a failed route is not logged.
        HashMap<String, Object> map = new HashMap<String, Object>();
        OpenFrameBean ofb = new OpenFrameBean();
        ofb.setActivity(context);
        ofb.setVisitFeedId(visitFeedId);
        ofb.setBeVisitFeedId(beVisitFeedId);
        ofb.setBackTitle(backTitle);
        map.put("openFrameBean", ofb);
        AndroidRouter.open(scheme, host_frame, path_frame_openFrame, map).call();
    }


}
