/*
 * Forwards image display and gallery requests to the image provider through AndroidRouter, putting
 * the target view or activity and its options into a map. The four display methods differ only in
 * path and in which drawable resource ids they add: none, a fallback id, or a loading id as well.
 * Display calls use call() without a Reject, so a failed route is not logged, while opening the
 * gallery logs through printLog.
 */
package com.syvero.card.router;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能: 图片加载相关的Moudule
 */
public class ImageModuleRouter extends BaseModuleRouter {

    public final String scheme = "toon";
    public final String host = "imageProvider";

    /**
     * 功能描述: 加载图片，没有加载时默认图片，加载失败默认图片
     *
     * @param v            需要加载图片的view
     * @param url          加载的图片地址
     * @param idempty      默认图片,同时作为显示 加载 和 失败时的图片
     **/
    public void displayImageWithEmpty(View v, final String url, final int idempty) {
        Map<String, Object> params = new HashMap<>();
        params.put("view", v);
        params.put("url", url);
        // The int id is autoboxed to Integer under "emptyResId", the same key that
        // displayImageWithOptions uses.
        params.put("emptyResId", idempty);
        // call() with no Reject: a routing failure leaves no log entry from this method.
        AndroidRouter.open(scheme, host, "/displayImageWithEmpty", params).call();
    }

    /**
     * 功能描述: 加载图片，带动态加载图，没有加载时默认图片，加载失败默认图片
     *
     * @param v            需要加载图片的view
     * @param url          加载的图片地址
     * @param idloading    需要显示 加载 时的图片
     * @param idempty      默认图片,同时作为显示 加载 和 失败时的图片
     **/
    public void displayImageWithLoading(View v, final String url, final int idloading, final int idempty) {
        Map<String, Object> params = new HashMap<>();
        params.put("view", v);
        params.put("url", url);
        // Both ids are sent, "loadResId" for the loading image and "emptyResId" for the fallback,
        // so the provider receives two separate values.
        params.put("loadResId", idloading);
        params.put("emptyResId", idempty);
        AndroidRouter.open(scheme, host, "/displayImageWithLoading", params).call();
    }

    /**
     * 功能描述: 加载图片，同上，没有带空的图片，直接加载失败时显示空也是空
     **/
    public void displayImage(ImageView v, String url) {
        Map<String, Object> params = new HashMap<>();
        // Only view and url are sent, so no placeholder resource id reaches the provider.
        params.put("view", v);
        params.put("url", url);
        AndroidRouter.open(scheme, host, "/displayImage", params).call();
    }

    /**
     * 功能描述: 加载图片，带默认图片
     **/
    public void displayImageWithOptions(ImageView v, String url, int idempty) {
        Map<String, Object> params = new HashMap<>();
        params.put("view", v);
        params.put("url", url);
        params.put("emptyResId", idempty);
        AndroidRouter.open(scheme, host, "/displayImageWithOptions", params).call();
    }

    /**
     * 打开系统相册
     *
     * @param activity
     * @param filterMimeTypes 可填null
     * @param singlePhoto true 单选 false 多选
     * @param limitPickPhoto 多选限制个数
     * @param requestCode
     */
    public void openGalleryActivity(Activity activity, String[] filterMimeTypes, boolean singlePhoto, int limitPickPhoto, int requestCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        // A null array is stored as a null map value, which HashMap allows.
        params.put("filterMimeTypes", filterMimeTypes);
        params.put("singlePhoto", singlePhoto);
        // limitPickPhoto is sent whatever singlePhoto is.
        params.put("limitPickPhoto", limitPickPhoto);
        params.put("requestCode", requestCode);
        AndroidRouter.open(scheme, host, "/openGalleryActivity", params)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host, "/openGalleryActivity");
                    }
                });
    }

}
