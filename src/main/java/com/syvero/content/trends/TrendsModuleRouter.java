/*
 * Opens trends screens through the router under scheme "toon" and host "trendsProvider". Each
 * method packs its arguments into a map under fixed keys and calls one path: content detail, two
 * video-play variants, and two photo-preview variants. Every call registers a Reject callback that
 * only logs through the inherited printLog. The two preview methods also catch exceptions thrown
 * during open or call, print the stack trace and log the same way; the other methods let such
 * exceptions reach the caller.
 */
package com.syvero.content.trends;

import android.app.Activity;
import android.view.View;

import com.syvero.content.detail.bean.ContentDetailAssistBean;
import com.syvero.content.detail.bean.ContentDetailType;
import com.syvero.content.router.BaseModuleRouter;
import com.syvero.toon.bean.ImageUrlListBean;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds no state, so its methods can be called in any order.
 */
public class TrendsModuleRouter extends BaseModuleRouter{

	/**
	 * 打开内容详情页
	 *
	 * @param activity
	 * @param contentDetailAssistBean
     * @param contentDetailType
	 * @param requestCode
	 */
	public void openTrendsContentDetailActivity(Activity activity, ContentDetailAssistBean contentDetailAssistBean,
												ContentDetailType contentDetailType,
												int requestCode) {
		Map<String, Object> params = new HashMap<>(4);
		params.put("activity", activity);
		params.put("contentDetailAssistBean", contentDetailAssistBean);
		params.put("contentDetailType", contentDetailType);
		// The int is boxed to an Integer in the map; the detail screen receives it as the request
		// code value.
		params.put("requestCode", requestCode);
		AndroidRouter.open("toon", "trendsProvider", "/openTrendsContentDetailActivity", params).call(new Reject() {
			@Override
			public void call(Exception e) {
				printLog("toon", "trendsProvider", "/openTrendsContentDetailActivity");
			}
		});
	}

    public void openTrendsVideoPlayActivity(Activity activity, String videoPath, String thumbnail_pic) {
        Map<String, Object> params = new HashMap<>(3);
        params.put("activity", activity);
        params.put("videoPath", videoPath);
        params.put("thumbnail_pic", thumbnail_pic);
        AndroidRouter.open("toon", "trendsProvider", "/openTrendsVideoPlayActivity", params).call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog("toon", "trendsProvider", "/openTrendsVideoPlayActivity");
            }
        });
    }
    
    /**
     * Same as openTrendsVideoPlayActivity, but it also passes a View under "view" and uses the
     * "_1" path, which is a separate route.
     */
    public void openTrendsVideoPlayActivity_1(Activity activity, String videoPath, String thumbnail_pic, View view) {
        Map<String, Object> params = new HashMap<>(4);
        params.put("activity", activity);
        params.put("videoPath", videoPath);
        params.put("thumbnail_pic", thumbnail_pic);
        params.put("view", view);

        AndroidRouter.open("toon", "trendsProvider", "/openTrendsVideoPlayActivity_1", params).call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog("toon", "trendsProvider", "/openTrendsVideoPlayActivity_1");
            }
        });
    }


    public void openCirclePhotoPreviewActivity(Activity activity, ImageUrlListBean imageListBean, int index, boolean showNum){
        Map<String, Object> map = new HashMap<>(4);
        map.put("activity", activity);
        map.put("imageListBean", imageListBean);
        map.put("index", index);
        map.put("showNum", showNum);
        // Unlike the detail and video methods, a failure thrown right away is handled here instead
        // of reaching the caller; both paths log the same route.
        try {
            AndroidRouter.open("toon","trendsProvider","/openCirclePhotoPreviewActivity",map).call(new Reject() {
                @Override
                public void call(Exception e) {
                    printLog("toon", "trendsProvider", "/openCirclePhotoPreviewActivity");
                }
            });
        } catch (Exception e){
            e.printStackTrace();
            printLog("toon", "trendsProvider", "/openCirclePhotoPreviewActivity");
        }

    }
    
    /**
     * Adds a photo_long_click_enable_source flag and routes to "/openCirclePhotoPreviewActivity2";
     * the logging lines use the path "/openCirclePhotoPreviewActivity".
     */
    public void openCirclePhotoPreviewActivity2(Activity activity, ImageUrlListBean imageListBean, int index, boolean showNum, boolean photo_long_click_enable_source){
        Map<String, Object> map = new HashMap<>(6);
        map.put("activity", activity);
        map.put("imageListBean", imageListBean);
        map.put("index", index);
        map.put("showNum", showNum);
        map.put("photo_long_click_enable_source", photo_long_click_enable_source);

        // This block has the same exception handling as openCirclePhotoPreviewActivity, so a
        // failure here does not reach the caller.
        try {
            AndroidRouter.open("toon","trendsProvider","/openCirclePhotoPreviewActivity2",map).call(new Reject() {
                @Override
                public void call(Exception e) {
                    printLog("toon", "trendsProvider", "/openCirclePhotoPreviewActivity");
                }
            });
        } catch (Exception e){
            e.printStackTrace();
            printLog("toon", "trendsProvider", "/openCirclePhotoPreviewActivity");
        }

    }
}
