package com.syvero.content.router;

import android.app.Activity;

import com.syvero.toon.bean.OpenFrameBean;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.Map;

public class FrameModuleRouter extends BaseModuleRouter {
    //协议头
    public final String scheme = "toon";
    public final String host   = "frameProvider";

    /**
     * Delegates unchanged to openFrameByObj, so both reach /openFrameByObj.
     */
    public void openFrame(Activity activity, String visitFeedId, String beVisitFeedId, String backTitle) {
        openFrameByObj(activity, visitFeedId, beVisitFeedId, backTitle);
    }

    /**
     * The five arguments are forwarded under keys of the same names.
     */
    public void openReportActivity(Activity activity, String myFeedId, String reportFeedId, String type,
                                   Object reportObject) {
        //路由参数
        Map<String, Object> param = new HashMap<>(5);
        param.put("activity", activity);
        param.put("myFeedId", myFeedId);
        param.put("reportFeedId", reportFeedId);
        param.put("type", type);
        param.put("reportObject", reportObject);
        //路由打开方式
        AndroidRouter.open(scheme, host, "/openReportActivity", param).call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, "/openReportActivity");
            }
        });
    }

    /**
     * 构造一个OpenFrameBean ，通过这个参数打开frame展示页面
     *
     * @param activity
     * @param visitFeedId
     * @param beVisitFeedId
     * @param backTitle
     */
    public void openFrameByObj(Activity activity, String visitFeedId, String beVisitFeedId, String backTitle) {
        OpenFrameBean bean = new OpenFrameBean();
        bean.setActivity(activity);
        bean.setVisitFeedId(visitFeedId);
        bean.setBackTitle(backTitle);
        bean.setBeVisitFeedId(beVisitFeedId);
        //路由参数
        Map<String, Object> param = new HashMap<>(1);
        param.put("openFrameBean", bean);
        //路由打开方式
        AndroidRouter.open(scheme, host, "/openFrameByObj", param).call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, "/openFrameByObj");
            }
        });
    }

    /**
     * Uses call() with no Reject, so a failed route is not logged here.
     */
    public void openForumFrame(Activity activity, String visitFeedId, String forumId, String backTitle) {
        //路由参数
        Map<String, Object> param = new HashMap<>(4);
        param.put("activity", activity);
        param.put("visitFeedId", visitFeedId);
        // The forum id takes the beVisitFeedId key, the slot that holds the visited feed id
        // elsewhere in this class.
        param.put("beVisitFeedId", forumId);
        param.put("backTitle", backTitle);
        //路由打开方式
        AndroidRouter.open(scheme, host, "/openFrame", param).call();
    }
}
