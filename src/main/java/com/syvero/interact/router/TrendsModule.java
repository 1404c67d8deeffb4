/*
 * Opens trends screens, a video player and a photo preview, by packing the arguments into a
 * key-value map and asking AndroidRouter to open the matching path under the "toon" scheme and
 * "trendsProvider" host. Each method reports failure through printLog, both when the router
 * rejects the request through its Reject callback and when opening it throws.
 */
package com.syvero.interact.router;

import android.app.Activity;
import android.view.View;

import com.syvero.toon.bean.ImageUrlListBean;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.Map;

class TrendsModule extends BaseModuleRouter {

    /**
     * Scheme and host shared by both routes; only the path differs from method to method.
     */
    private final String scheme = "toon";
    private final String host = "trendsProvider";

    TrendsModule() {
    }

    /**
     *
     * 跳转VideoActivity
     * @param activity
     * @param videoPath  视频地址
     * @param filePath   缩略图
     */
    protected void openVideo(Activity activity, String videoPath, String filePath,
                             View targetView) {
        String path = "/openVideo";
        Map<String, Object> param = new HashMap<>();
        param.put("activity", activity);
        param.put("videoPath", videoPath);
        // The provider reads the thumbnail under "thumbnail_pic", not under the parameter's own
        // name.
        param.put("thumbnail_pic", filePath);
        param.put("targetView", targetView);
        // Two failure paths end in printLog for the same route: a rejection delivered to the
        // Reject callback, and an exception thrown by open or call.
        try {
            AndroidRouter.open(scheme, host, path, param)
                    .call(new Reject() {
                        @Override
                        public void call(Exception e) {
                            printLog(scheme, host, path);
                        }
                    });
        } catch (Exception e) {
            // The stack trace is printed only when the call throws; a rejection logs the route
            // alone.
            e.printStackTrace();
            printLog(scheme, host, path);
        }
    }

    /**
     * 跳转图片预览页
     * @param activity
     * @param imageListBean
     * @param index
     * @param showNum
     */
    protected void openCirclePhotoPreviewActivity(Activity activity, ImageUrlListBean imageListBean, int index, boolean showNum){
        String path = "/openCirclePhotoPreviewActivity";
        Map<String, Object> param = new HashMap<>();
        param.put("activity", activity);
        param.put("imageListBean", imageListBean);
        // index and showNum are boxed into Integer and Boolean because the map holds Objects.
        param.put("index", index);
        param.put("showNum", showNum);
        try {
            AndroidRouter.open(scheme, host, path, param)
                    .call(new Reject() {
                        @Override
                        public void call(Exception e) {
                            printLog(scheme, host, path);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            printLog(scheme, host, path);
        }
    }
}
