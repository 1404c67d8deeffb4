/*
 * Opens content screens of the "trendsProvider" route: the rich-text editor, a video player and a
 * photo preview. Each logs failures through a Reject. The video and photo methods also wrap the
 * open in try/catch, so an exception thrown while opening is printed and logged instead of
 * reaching the caller.
 */
package com.syvero.forum.router;

import android.app.Activity;
import android.view.View;

import com.syvero.toon.bean.ImageUrlListBean;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.operators.CPromise;

import java.util.HashMap;

public class TrendsModuleRouter extends BaseModuleRouter {

    public final String scheme = "toon";
    public final String host = "trendsProvider";

    /*
    * 打开编辑器
    */
    public void openForumRichEditActivity(Activity activity, String title, String content, int requestCode) {
        // The editor receives a nested String map under "extra" and a fixed "sourceCannel" value
        // of 1. The path opened is "/openNativeRichEditActivity".
        HashMap<String, Object> params = new HashMap<>(8);
        params.put("activity", activity);
        params.put("feedId", title);
        params.put("requestCode", requestCode);
        HashMap<String, String> extra = new HashMap<>(2);
        extra.put("groupFeedId", content);
        params.put("extra", extra);
        params.put("sourceCannel", 1);
        CPromise promise = AndroidRouter.open(scheme, host, "/openNativeRichEditActivity", params);
        promise.call(new Reject() {
            @Override
            public void call(Exception error) {
                printLog(scheme, host, "/openNativeRichEditActivity");
            }
        });
    }

    public void openVideo(final Activity context, final String filePath, final String videoImg, View targetView) {
        HashMap<String, Object> params = new HashMap<>(6);
        params.put("activity", context);
        params.put("videoPath", filePath);
        params.put("thumbnail_pic", videoImg);
        // The live View object is placed in the map, so the provider gets the same instance the
        // caller holds.
        params.put("targetView", targetView);

        // The catch covers exceptions thrown synchronously by open or call. Failures reported
        // through the Reject are logged there instead.
        try {
            CPromise promise = AndroidRouter.open(scheme, host, "/openVideo", params);
            promise.call(new Reject() {
                @Override
                public void call(Exception error) {
                    printLog(scheme, host, "/openVideo");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            printLog(scheme, host, "/openVideo");
        }
    }

    public void openCirclePhotoPreviewActivity(Activity activity, ImageUrlListBean imageListBean, int index, boolean showNum) {
        HashMap<String, Object> params = new HashMap<>(6);
        params.put("activity", activity);
        params.put("imageListBean", imageListBean);
        // index and showNum are autoboxed and forwarded without range checks, so an index outside
        // the image list reaches the provider as is.
        params.put("index", index);
        params.put("showNum", showNum);
        try {
            CPromise promise = AndroidRouter.open(scheme, host, "/openCirclePhotoPreviewActivity", params);
            promise.call(new Reject() {
                @Override
                public void call(Exception error) {
                    printLog(scheme, host, "/openCirclePhotoPreviewActivity");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            printLog(scheme, host, "/openCirclePhotoPreviewActivity");
        }
    }


}
