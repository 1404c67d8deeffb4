/*
 * Routes image requests to the provider at scheme "toon", host "imageProvider": showing a URL in a
 * view, opening a full-size image screen with or without a fallback icon, and opening a photo
 * picker. Each method fills a fresh map and opens its path. displayImageWithOptions runs its route
 * through getValue with a Reject, and openPhotoAlbumActivity runs through call with a Reject. The
 * other three methods call with no handler, and both handlers log through printLog.
 */
package com.syvero.forum.router;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.Map;

/**
 * 图片的路由接口
 */
public class ImageModuleRouter extends BaseForumModuleRouter {

    public static final String scheme = "toon";
    public static final String host = "imageProvider";
    /**
     * The path fields are instance fields; each method copies its path into a final local that is
     * used for both the open call and its log line.
     */
    private String path_displayImageWithOptions = "/displayImageWithOptions";
    private String path_displayImage = "/displayImage";
    private String path_openBigIcon = "/openBigIcon";
    private String path_openBigIconByIcon = "/openBigIconByIcon";
    private String path_openGalleryActivity = "/openGalleryActivity";

    /**
     * 根据Url显示图像
     */
    public void displayImageWithOptions(View view, String url, int loadResId, int emptyResId,
                                        boolean isCache, boolean isScaleType) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("view", view);
        param.put("url", url);
        // loadResId and emptyResId are int resource ids, and isCache and isScaleType are booleans,
        // all autoboxed into the map.
        param.put("loadResId", loadResId);
        param.put("emptyResId", emptyResId);
        param.put("isCache", isCache);
        param.put("isScaleType", isScaleType);

        final String path = path_displayImageWithOptions;
        // This Reject logs with the class's simple name, while the handler in
        // openPhotoAlbumActivity logs only the scheme, host and path.
        AndroidRouter.open(scheme, host, path, param).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(ImageModuleRouter.class.getSimpleName(), scheme, host, path);
            }
        });
    }


    /**
     * 显示图片
     */
    public void displayImage(ImageView view, String url) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("view", view);
        map.put("url", url);
        final String path = path_displayImage;
        AndroidRouter.open(scheme, host, path, map).call();
    }

    /**
     * 打开显示大图页面 --不提供defaultIcon
     */
    public void openBigIcon(Activity activity, String iconPath) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("activity", activity);
        map.put("imagePath", iconPath);
        // zoom is fixed at 0 in both big-image methods.
        map.put("zoom", 0);
        final String path = path_openBigIcon;

        AndroidRouter.open(scheme, host, path, map).call();
    }

    /**
     * 打开显示大图页面 --提供defaultIcon
     */
    public void openBigIconByIcon(Activity activity, String iconPath, int defaultIcon) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("activity", activity);
        map.put("imagePath", iconPath);
        map.put("zoom", 0);
        // Apart from the path, defaultIcon is the only key that separates this request from
        // openBigIcon.
        map.put("defaultIcon", defaultIcon);
        final String path = path_openBigIconByIcon;

        AndroidRouter.open(scheme, host, path, map).call();
    }

    /**
     * 打开图片选择器
     */
    public void openPhotoAlbumActivity(Activity activity, String[] filterMimeTypes, boolean singlePhoto,
                                       int limitPickPhoto, int requestCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        // filterMimeTypes is stored as the array itself, while singlePhoto and limitPickPhoto are
        // autoboxed.
        params.put("filterMimeTypes", filterMimeTypes);
        params.put("singlePhoto", singlePhoto);
        params.put("limitPickPhoto", limitPickPhoto);
        params.put("requestCode", requestCode);
        final String path = path_openGalleryActivity;
        AndroidRouter.open(scheme, host, path, params).call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, path);
            }
        });
    }
}
