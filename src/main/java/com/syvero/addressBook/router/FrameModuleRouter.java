package com.syvero.addressBook.router;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;

import java.util.HashMap;

/**
 * Frame模块内Router调用
 */
public class FrameModuleRouter extends BaseModuleRouter {

    public final String scheme = "toon";
    public final String host = "frameProvider";

    public final String path_openFrame = "/openFrame";

    /**
     * The map keys must match the frame module's parameter names exactly; a mismatch is not
     * reported here because no callback is attached.
     */
    public void openFrame(Activity activity, String visitFeedId, String beVisitFeedId, String backTitle) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("activity", activity);
        map.put("visitFeedId", visitFeedId);
        map.put("beVisitFeedId", beVisitFeedId);
        map.put("backTitle", backTitle);
        AndroidRouter.open(scheme, host, path_openFrame, map)
                .call();
    }

}
