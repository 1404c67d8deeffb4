/*
 * Wraps the image provider's routes in typed Java methods. Each method packs its arguments into a
 * fresh map under the keys the provider reads, then opens scheme "toon", host "imageProvider" and
 * a route path through AndroidRouter. Most methods fire the route, but compressBitmapEdge reads a
 * value back. Every route gets its own Reject that passes the same scheme, host and path to the
 * inherited printLog, so a failing route is reported by name. Calls share no state beyond the two
 * constant fields.
 */
package com.syvero.interact.trends.router;

import android.app.Activity;
import android.view.View;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.Map;

public class ImageModuleRouter extends BaseModuleRouter {

    /**
     * Scheme and host are joined with a per-method path on every open, so changing either one
     * moves all five routes at once.
     */
    public final String scheme = "toon";
    public final String host = "imageProvider";

    /**
     * All five values are forwarded without checks, so a null activity or a limitPickPhoto of zero
     * or less reaches the provider as given.
     */
    public void openGalleryActivity(Activity activity, String[] filterMimeTypes, boolean singlePhoto, int limitPickPhoto, int requestCode) {
        Map<String, Object> param = new HashMap<>();
        param.put("activity", activity);
        param.put("filterMimeTypes", filterMimeTypes);
        param.put("singlePhoto", singlePhoto);
        param.put("limitPickPhoto", limitPickPhoto);
        param.put("requestCode", requestCode);
        // call fires the route without reading a result, and the Reject only logs, so the caller
        // of this void method never learns of a failure.
        AndroidRouter.open(scheme, host, "/openGalleryActivity", param).call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, "/openGalleryActivity");
            }
        });
    }

    /**
     * The view and url are sent as given, with no null check here, and the flag is boxed into the
     * map under "isCache".
     */
    public void displayImageWithCache(View view, String url, boolean isCache) {
        Map<String, Object> param = new HashMap<>();
        param.put("view", view);
        param.put("url", url);
        param.put("isCache", isCache);
        AndroidRouter.open(scheme, host, "/displayImageWithCache", param).call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, "/displayImageWithCache");
            }
        });
    }

    /**
     * The options go under the keys of the route, in its order: the path as "url", the placeholders
     * as "loadResId" and "emptyResId", isCrop as "isCache" and isNeedZoom as "isScaleType".
     */
    public void displayImageWithOptions(View view, String path, int defaultResID, int errorResID, boolean isCrop, boolean isNeedZoom) {
        // The resource ids go in as boxed Integers, so passing 0 sends 0 and nothing is
        // substituted here.
        Map<String, Object> param = new HashMap<>();
        param.put("view", view);
        param.put("url", path);
        param.put("loadResId", defaultResID);
        param.put("emptyResId", errorResID);
        param.put("isCache", isCrop);
        param.put("isScaleType", isNeedZoom);
        AndroidRouter.open(scheme, host, "/displayImageWithOptions", param).call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, "/displayImageWithOptions");
            }
        });
    }

    public String compressBitmapEdge(String path, int picCropWidth, int picCropHeight) {
        Map<String, Object> param = new HashMap<>();
        param.put("path", path);
        param.put("picCropWidth", picCropWidth);
        param.put("picCropHeight", picCropHeight);
        // getValue hands back an Object. The cast throws ClassCastException if that object is not
        // a String, while a null result passes the cast and is returned as null.
        return (String) AndroidRouter.open(scheme, host, "/compressBitmapEdge", param).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, "/compressBitmapEdge");
            }
        });
    }

    public void openBigIcon(Activity activity, String path) {
        Map<String, Object> param = new HashMap<>();
        param.put("activity", activity);
        // The path goes under "imagePath", not under "path" as in compressBitmapEdge.
        param.put("imagePath", path);
        AndroidRouter.open(scheme, host, "/openBigIcon", param).call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, "/openBigIcon");
            }
        });
    }
}
