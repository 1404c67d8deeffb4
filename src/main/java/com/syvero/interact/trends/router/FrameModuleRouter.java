/*
 * Opens frame and report screens through the toon scheme's frameProvider host. openFrame only
 * forwards to openFrameByObj, which packs the activity, visiting feed, visited feed and back title
 * into one OpenFrameBean sent under a single key. openReportActivity instead sends its values as
 * separate map entries.
 */
package com.syvero.interact.trends.router;

import android.app.Activity;

import com.syvero.toon.bean.OpenFrameBean;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;

/***
 * feed: frame
 */

public class FrameModuleRouter extends BaseModuleRouter{

    public final String scheme = "toon";
    public final String host = "frameProvider";

    /**
     * Delegates directly, so any change to openFrameByObj also changes this method.
     */
    public void openFrame(Activity context, String visitId, String beVisitId, String backTitle) {
        openFrameByObj(context,visitId,beVisitId,backTitle);
    }

    /**
     * currentId goes under myFeedId, communicationId under reportFeedId, and app under
     * reportObject as an untyped Object.
     */
    public void openReportActivity(Activity context, String currentId, String communicationId, String type, Object app) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("activity", context);
        map.put("myFeedId", currentId);
        map.put("reportFeedId", communicationId);
        map.put("type", type);
        map.put("reportObject",app);
        AndroidRouter.open(scheme, host, "/openReportActivity", map).call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, "/openReportActivity");
            }
        });

    }

    public void openFrameByObj(Activity context, String visitId, String beVisitId, String backTitle) {
        OpenFrameBean openFrameBean = new OpenFrameBean();
        openFrameBean.setActivity(context);
        openFrameBean.setVisitFeedId(visitId);
        openFrameBean.setBackTitle(backTitle);
        openFrameBean.setBeVisitFeedId(beVisitId);
        HashMap<String, Object> map = new HashMap<>();
        map.put("openFrameBean", openFrameBean);
        AndroidRouter.open(scheme, host, "/openFrameByObj", map).call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, "/openFrameByObj");
            }
        });
    }

}
