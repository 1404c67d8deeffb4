/*
 * Wraps image routes under scheme "toon": showing a URL in an ImageView, opening a photo picker,
 * opening a large image view and requesting bitmap compression. Each method packs its arguments
 * into a string-keyed map and opens the route. None registers a rejection callback, and the class
 * has no base class giving it logging.
 */
package com.syvero.toon.router;

import android.app.Activity;
import android.widget.ImageView;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.operators.CPromise;

import java.util.HashMap;

public class ImageModuleRouterFrame {

    public static final String scheme = "toon";
    public static final String host = "imageProvider";
    /**
     * 显示imgageView
     *
     * @param url
     */
    public void displayImage(ImageView view, String url) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("view", view);
        map.put("url", url);
        AndroidRouter.open(scheme, host, "/displayImage", map).call();
    }

    /**
     * 启动ImageGridActivity
     *
     * @param activity
     * @param singlePhoto 是否只选一张图片
     * @param requestCode
     */
    public void openActivity(Activity activity, boolean singlePhoto, int limitPickPhoto, int requestCode) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("activity", activity);
        map.put("singlePhoto", singlePhoto);
        map.put("limitPickPhoto", limitPickPhoto);
        map.put("requestCode", requestCode);
        AndroidRouter.open(scheme, host, "/openGalleryActivity", map).call();
    }

    /**
     * 打开大图
     *
     * @param imagePath
     */
    public void openBigIcon(Activity activity, String imagePath) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("activity", activity);
        map.put("imagePath", imagePath);
        // The zoom entry is always sent as the integer 0, so callers cannot choose it.
        map.put("zoom", 0);
        AndroidRouter.open(scheme, host, "/openBigIcon", map).call();
    }

    public CPromise compressBitmap(String imgPath) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("imgPath",imgPath);
        // Goes to host "nativeProvider", not the class's imageProvider host. It returns the
        // CPromise from open without calling call or getValue, so running the request and reading
        // its result are up to the caller.
        return AndroidRouter.open(scheme, "nativeProvider", "/compressBitmap", params);
    }
}
