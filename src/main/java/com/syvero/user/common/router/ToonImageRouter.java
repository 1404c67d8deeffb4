/*
 * Sends image work to the router's image host: two display calls that bind a URL to a view, and
 * one that opens a gallery picker.
 */
package com.syvero.user.common.router;

import android.app.Activity;
import android.view.View;

import com.solbeto.router.AndroidRouter;

import java.util.HashMap;
import java.util.Map;

/**
 * 图片模块router (toon://imageProvider)
 */
public class ToonImageRouter {

    private static final String scheme = "toon";

    private static final String host = "imageProvider";

    /**
     * 加载图片
     */
    public void displayImage(View view, String url) {
        Map<String, Object> params = new HashMap<>();
        params.put("view", view);
        params.put("url", url);
        AndroidRouter.open(scheme, host, "/displayImage", params).call();
    }

    /**
     * 加载图片并缓存
     */
    public void displayImageWithCache(View view, String url) {
        Map<String, Object> params = new HashMap<>();
        params.put("view", view);
        params.put("url", url);
        // Differs from displayImage both by the isCache flag and by its own path, and both
        // differences go out together.
        params.put("isCache", true);
        AndroidRouter.open(scheme, host, "/displayImageWithCache", params).call();
    }

    /**
     * 打开相册选择图片
     *
     * @param singlePhoto    是否单选
     * @param limitPickPhoto 最多选择张数
     * @param requestCode    请求码
     */
    public void openActivity(Activity activity, boolean singlePhoto, int limitPickPhoto, int requestCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("singlePhoto", singlePhoto);
        params.put("limitPickPhoto", limitPickPhoto);
        // Nothing is returned from this call. requestCode is passed on with the activity so a
        // later result can be matched there.
        params.put("requestCode", requestCode);
        AndroidRouter.open(scheme, host, "/openGalleryActivity", params).call();
    }
}
