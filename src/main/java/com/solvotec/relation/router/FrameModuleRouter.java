/*
 * Opens the frame screen for a visited feed by routing to frameProvider with the calling activity,
 * both feed ids and a back title.
 */
package com.solvotec.relation.router;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.operators.CPromise;

import java.util.HashMap;

public class FrameModuleRouter {
    private static final String scheme_frame = "toon";
    private static final String host_frame = "frameProvider";
    private static final String path_frame_openFrame = "/openFrame";

    public void openFrame(Activity activity, String myFeedId, String circleFeedId, String title){
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity",activity);
        // myFeedId is sent as visitFeedId and circleFeedId as beVisitFeedId, so the argument order
        // decides which feed is the visitor and which is visited.
        params.put("visitFeedId",myFeedId);
        params.put("beVisitFeedId",circleFeedId);
        params.put("backTitle",title);
        CPromise openFrameCall = AndroidRouter.open(scheme_frame,host_frame,path_frame_openFrame,params);
        openFrameCall.call();
    }
}
