package com.syvero.contact.router;

import android.app.Activity;

import com.syvero.toon.router.provider.frame.FrameOperateBean;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;

/**
 * 框架
 */

public class FrameModuleRouter {
    public static final String scheme = "toon";
    public static final String host_frame = "frameProvider";

    //打开frame页面接口
    public static final String path_frame_openFrame = "/openFrame";
    //打开操作接口
    public static final String path_frame_openFrameOperator = "/openFrameOperator";


    /**
     * 打开frame页面
     *
     * @param visitFeedId   访问的feedId
     * @param beVisitFeedId 被访问的feedId
     * @param backTitle     返回按钮的显示
     */
    public void openFrame(Activity activity, String visitFeedId, String beVisitFeedId, String backTitle) {
        // Both feed ids and the back title are sent under keys that match their parameter names,
        // alongside the calling Activity.
        HashMap map = new HashMap<>();
        map.put("activity", activity);
        map.put("visitFeedId", visitFeedId);
        map.put("beVisitFeedId", beVisitFeedId);
        map.put("backTitle", backTitle);
        AndroidRouter.open(scheme, host_frame, path_frame_openFrame, map)
                .call();
    }

    /**
     * 打开operator页面
     */
    public void openFrameOperator(Activity activity, FrameOperateBean bean, int requestCode) {
        HashMap map = new HashMap<>();
        map.put("activity", activity);
        map.put("bean", bean);
        // requestCode is autoboxed to Integer when it is put into the map with the Activity and
        // the bean.
        map.put("requestCode", requestCode);
        AndroidRouter.open(scheme, host_frame, path_frame_openFrameOperator, map)
                .call(new Reject() {
                    @Override
                    public void call(Exception reason) {

                    }
                });
    }
}
