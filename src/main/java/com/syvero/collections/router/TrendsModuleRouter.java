/*
 * Opens trends-module screens through AndroidRouter on the "TrendsProvider" host: trend and topic
 * rich details, link bodies, video playback and photo previews. The host starts with a capital
 * letter, unlike the other providers in this package, and must match the registered host exactly.
 * Every method builds a new parameter map, adds its fixed values (anchor 0, requestCode 1, isAnim
 * 1) beside the caller's arguments, and logs its own route through BaseModuleRouter.printLog on
 * rejection. The photo preview alone also wraps the call in a try block.
 */
package com.syvero.collections.router;

import android.app.Activity;
import android.view.View;

import com.syvero.toon.bean.ImageUrlListBean;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;

public class TrendsModuleRouter extends BaseModuleRouter {
    /**
     * These fields hide the static scheme in BaseModuleRouter, with the same "toon" value.
     */
    public final String scheme = "toon";
    public final String host = "TrendsProvider";

    public void openTrendsDetail(Activity activity, String rssId, String visitFeedId,
                                 String shareFeedId, String trendsId, int showType) {

        HashMap<String, Object> params = new HashMap<>(14);
        params.put("activity", activity);
        params.put("rssId", rssId);
        params.put("visitFeedId", visitFeedId);
        params.put("shareFeedId", shareFeedId);
        params.put("trendsId", trendsId);
        params.put("showType", showType);
        // The anchor is fixed at 0 and the request code at 1, whatever the caller passes. Both are
        // boxed Integers.
        params.put("anchor", 0);
        params.put("requestCode", 1);
        AndroidRouter.open(scheme, host, "/openRichDetailActivity", params).
                call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        TrendsModuleRouter.this.printLog(scheme, host, "/openRichDetailActivity");
                    }
                });

    }

    public void openTopicContentDetail(Activity activity, String contentId, String visitFeedId,
                                 String shareFeedId, int showType,String operatorFeedId,String entryType) {

        // Capacity 16 leaves room for the nine entries below.
        HashMap<String, Object> params = new HashMap<>(16);
        params.put("activity", activity);
        params.put("contentId", contentId);
        params.put("visitFeedId", visitFeedId);
        params.put("shareFeedId", shareFeedId);
        params.put("operatorFeedId", operatorFeedId);
        params.put("showType", showType);
        params.put("anchor", 0);
        params.put("requestCode", 1);
        // The value stored under "entryType" is the literal string "0". Unlike anchor and
        // requestCode, it is a String, not an Integer.
        params.put("entryType", "0");
        // The route path differs from openTrendsDetail only by the "_topic" suffix, on the same
        // host.
        AndroidRouter.open(scheme, host, "/openRichDetailActivity_topic", params).
                call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        TrendsModuleRouter.this.printLog(scheme, host, "/openRichDetailActivity_topic");
                    }
                });

    }

    public void openTrendsLink(Activity activity, String myFeedId, long trendsId, String shareFeedId) {
        HashMap<String, Object> params = new HashMap<>(9);
        params.put("activity", activity);
        params.put("myFeedId", myFeedId);
        // trendsId is boxed to a Long here, while openTrendsDetail sends it as a String under the
        // same key.
        params.put("trendsId", trendsId);
        params.put("shareFeedId", shareFeedId);
        params.put("requestCode", 1);
        AndroidRouter.open(scheme, host, "/openLinkBodyActivity", params).
                call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        TrendsModuleRouter.this.printLog(scheme, host, "/openLinkBodyActivity");
                    }
                });
    }

    public void openVideo(Activity activity,String videoPath, String thumbnailPic, View targetView) {
        HashMap<String, Object> params = new HashMap<>(7);
        params.put("activity", activity);
        params.put("videoPath", videoPath);
        // The key is "thumbnail_pic" with an underscore, while the Java parameter is thumbnailPic.
        params.put("thumbnail_pic", thumbnailPic);
        params.put("targetView", targetView);
        AndroidRouter.open(scheme, host, "/openVideo", params).
                call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        TrendsModuleRouter.this.printLog(scheme, host, "/openVideo");
                    }
                });
    }
    public void openCirclePhotoPreviewActivityNoAnim(Activity activity,ImageUrlListBean imageListBean, int index) {
        HashMap<String, Object> params = new HashMap<>(7);
        params.put("activity", activity);
        params.put("imageListBean", imageListBean);
        params.put("index", index);
        // isAnim is put as the Integer 1 and index as a boxed Integer.
        params.put("isAnim", 1);
        // The try block catches any exception that escapes open() or call(). It prints the stack
        // trace and logs the same route the Reject callback logs, so a failure always ends in a
        // log entry and is never rethrown to the caller.
        try {
            AndroidRouter.open(scheme, host, "/openCirclePhotoPreviewActivityNoAnim", params).
                    call(new Reject() {
                        @Override
                        public void call(Exception e) {
                            TrendsModuleRouter.this.printLog(scheme, host, "/openCirclePhotoPreviewActivityNoAnim");
                        }
                    });
        }catch (Exception e){
            e.printStackTrace();
            printLog(scheme, host, "/openCirclePhotoPreviewActivityNoAnim");
        }
    }

}
