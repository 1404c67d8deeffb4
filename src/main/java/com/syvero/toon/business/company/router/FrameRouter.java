/*
 * Opens the frame page through the frameProvider route by packing an OpenFrameBean into the input
 * map under the single key "openFrameBean". The bean carries the activity, a fixed back title and
 * the feed ids; a route failure only reaches printLog.
 */
package com.syvero.toon.business.company.router;

import android.app.Activity;

import com.syvero.toon.bean.OpenFrameBean;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.operators.CPromise;

import java.util.HashMap;
import java.util.Map;

public class FrameRouter extends BaseRouter {

    private final String HOST = "frameProvider";
    /**
     *打开框架页
     * */
    public void openFrame(Activity activity, String visitFeedId, String beVisitFeedId) {
        // The bean is filled completely before the route opens, because the provider receives it
        // as one object rather than as separate map entries.
        OpenFrameBean openFrameBean = new OpenFrameBean();
        openFrameBean.setActivity(activity);
        // The back title is the fixed label below and is not taken from the caller.
        openFrameBean.setBackTitle("联系我们");
        openFrameBean.setBeVisitFeedId(beVisitFeedId);
        openFrameBean.setVisitFeedId(null);
        Map<String, Object> input = new HashMap<>();
        input.put("openFrameBean", openFrameBean);
        CPromise cPromise = AndroidRouter.open("toon", HOST, "/openFrameByObj", input);
        cPromise.call(
                new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog("toon", HOST, "/openFrameByObj");
                    }
                }
        );
    }
}
