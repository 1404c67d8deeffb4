/*
 * Forwards image display, big-image preview and gallery picking to the imageProvider routes, each
 * as a map holding a view or activity plus options. The two cached display methods share one body
 * and differ only in route path: /displayImageWithLoadCache versus /displayImageWithLoadCacheWebp.
 * None of the calls returns a value, and a route failure only reaches printLog.
 */
package com.syvero.toon.business.company.router;

import android.app.Activity;
import android.view.View;

import com.syvero.toon.common.ui.view.ShapeImageView;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.operators.CPromise;

import java.util.HashMap;
import java.util.Map;

public class ImageRouter extends BaseRouter {

    /**
     * Host segment paired with the scheme "toon" in every route this class opens.
     */
    private final String HOST = "imageProvider";

    /**
     * 显示及缓存图片
     *
     * @param imageView
     * @param url
     * @param loadResId
     * @param emptyResId
     * @param isCache
     */
    public void displayImageWithLoadCache(View imageView, String url, int loadResId, int emptyResId, boolean isCache) {
        // A ShapeImageView has changeShapeType(2) applied before the load, which changes the
        // caller's view itself; any other View is passed on unchanged.
        ShapeImageView shapeV = null;
        if (imageView instanceof ShapeImageView) {
            shapeV = (ShapeImageView) imageView;
            shapeV.changeShapeType(2);
        }
        Map<String, Object> input = new HashMap<>();
        // shapeV is the same object as imageView after the cast, so the "view" key holds the
        // caller's view in both branches.
        input.put("view", null != shapeV ? shapeV : imageView);
        input.put("url", url);
        // The int resource ids and the isCache flag are autoboxed into Integer and Boolean values
        // in the map.
        input.put("loadResId", loadResId);
        input.put("emptyResId", emptyResId);
        input.put("isCache", isCache);
        CPromise cPromise = AndroidRouter.open("toon", HOST, "/displayImageWithLoadCache", input);
        cPromise.call(
                new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog("toon", HOST, "/displayImageWithLoadCache");
                    }
                }
        );
    }

    /**
     * 显示及缓存图片
     *
     * @param imageView
     * @param url
     * @param loadResId
     * @param emptyResId
     * @param isCache
     */
    public void displayImageWithLoadCacheWebp(View imageView, String url, int loadResId, int emptyResId, boolean isCache) {
        // Repeats the steps of displayImageWithLoadCache, including changeShapeType(2), with only
        // the route path changed, so an edit to one usually has to be mirrored in the other.
        ShapeImageView shapeV = null;
        if (imageView instanceof ShapeImageView) {
            shapeV = (ShapeImageView) imageView;
            shapeV.changeShapeType(2);
        }
        Map<String, Object> input = new HashMap<>();
        input.put("view", null != shapeV ? shapeV : imageView);
        input.put("url", url);
        input.put("loadResId", loadResId);
        input.put("emptyResId", emptyResId);
        input.put("isCache", isCache);
        CPromise cPromise = AndroidRouter.open("toon", HOST, "/displayImageWithLoadCacheWebp", input);
        cPromise.call(
                new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog("toon", HOST, "/displayImageWithLoadCacheWebp");
                    }
                }
        );
    }

    /**
     * 展示图片
     *
     * @param imageView
     * @param url
     */
    public void displayImage(View imageView, String url) {
        // Sends only the view and the url: no shape change, no placeholder ids and no cache flag.
        Map<String, Object> input = new HashMap<>();
        input.put("view", imageView);
        input.put("url", url);
        CPromise cPromise = AndroidRouter.open("toon", HOST, "/displayImage", input);
        cPromise.call(
                new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog("toon", HOST, "/displayImage");
                    }
                }
        );
    }

    /**
     * 显示大图
     *
     * @param activity
     */
    public void openBigIcon(Activity activity, String imagePath, int zoom) {
        // zoom is forwarded as an Integer with no range check; the activity and imagePath go in as
        // given.
        Map<String, Object> input = new HashMap<>();
        input.put("activity", activity);
        input.put("imagePath", imagePath);
        input.put("zoom", zoom);
        CPromise cPromise = AndroidRouter.open("toon", HOST, "/openBigIcon", input);
        cPromise.call(
                new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog("toon", HOST, "/openBigIcon");
                    }
                }
        );
    }

    /**
     * 显示相册
     *
     * @param activity         context
     * @param filterMimeTypes  过滤的类型
     * @param singlePhoto      是否支持单张图片
     * @param limitPickPhoto   最大选图张数
     * @param pickPhotoRequest 请求码
     */
    public void openGalleryActivity(Activity activity, String[] filterMimeTypes
            , boolean singlePhoto, int limitPickPhoto, int pickPhotoRequest) {
        // The caller's pickPhotoRequest is sent under the key "requestCode". filterMimeTypes is
        // put in as the same array reference, and HashMap accepts null there too.
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("filterMimeTypes", filterMimeTypes);
        params.put("singlePhoto", singlePhoto);
        params.put("limitPickPhoto", limitPickPhoto);
        params.put("requestCode", pickPhotoRequest);
        AndroidRouter.open("toon", HOST, "/openGalleryActivity", params)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog("toon", HOST, "/openGalleryActivity");
                    }
                });
    }

}
