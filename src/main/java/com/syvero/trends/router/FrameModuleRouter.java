/*
 * Opens screens owned by the frameProvider host: frame pages and the report screen. openFrame and
 * openFrameByObj put their arguments into one OpenFrameBean sent under openFrameBean, while
 * openForumFrame and openReportActivity send separate map entries. Every route here is
 * fire-and-forget through call().
 */
package com.syvero.trends.router;

import android.app.Activity;

import com.syvero.toon.bean.OpenFrameBean;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;

public class FrameModuleRouter extends BaseModuleRouter {
    public final String scheme = "toon";
    public final String host = "frameProvider";

    /**
     * 打开Frame
     *
     * @param activity    上级
     * @param visitFeedId 打开方
     * @param cardName
     */
    public void openFrame(Activity activity, String visitFeedId, String beVisitFeedId, String cardName) {
        // Passes its arguments unchanged to openFrameByObj, so both entry points reach the same
        // /openFrameByObj route.
        openFrameByObj(activity,visitFeedId,beVisitFeedId,cardName);
    }

    /**
     * 打开举报界面
     *
     * @param activity       上级
     * @param myFeedId       我的feedId
     * @param reportFeedId   被举报界面
     * @param reportType     举报类型
     * @param reportObject   被举报的对象
     */
    public void openReportActivity(Activity activity, String myFeedId, String reportFeedId,
                                   String reportType, Object reportObject) {

        HashMap<String, Object> map = new HashMap<>();
        map.put("activity", activity);
        map.put("myFeedId", myFeedId);
        map.put("reportFeedId", reportFeedId);
        // reportType is sent under the key type.
        map.put("type", reportType);
        map.put("reportObject", reportObject);

        AndroidRouter.open(scheme, host, "/openReportActivity", map)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host, "/openReportActivity");
                    }
                });
    }

    public void openFrameByObj(Activity activity, String visitFeedId, String beVisitFeedId, String cardName) {
        OpenFrameBean bean = new OpenFrameBean();
        bean.setActivity(activity);
        bean.setVisitFeedId(visitFeedId);
        // cardName becomes the bean's backTitle; openForumFrame sends the same value under the key
        // backTitle.
        bean.setBackTitle(cardName);
        bean.setBeVisitFeedId(beVisitFeedId);
        HashMap<String, Object> map = new HashMap<>();
        map.put("openFrameBean", bean);
        AndroidRouter.open(scheme, host, "/openFrameByObj", map)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host, "/openFrameByObj");
                    }
                });
    }

    public void openForumFrame(Activity activity, String visitFeedId, String beVisitFeedId, String cardName) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("visitFeedId", visitFeedId);
        params.put("beVisitFeedId", beVisitFeedId);
        params.put("backTitle", cardName);
        // No Reject is passed here, unlike the other methods, so a failed route is not logged.
        // This call goes to /openFrame, not /openFrameByObj.
        AndroidRouter.open(scheme, host, "/openFrame", params).call();
    }
}
