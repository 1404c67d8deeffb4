/*
 * Sends image display requests to another module through AndroidRouter at the toon scheme and
 * imageProvider host. A single instance, created on first use, packs the arguments into a map
 * whose keys the receiving handler reads by name. When routing fails, the rejection is only logged
 * through the base class, so callers get no error back.
 */
package com.syvero.face.router;

import android.view.View;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;

public class ImageModuleRouter extends BaseModuleRouter {

    public static final String SCHEME = "toon";
    public static final String HOST = "imageProvider";
    private static final String PATH_DISPLAY_IMAGE_WITH_OPTIONS = "/displayImageWithOptions";

    private static ImageModuleRouter instance;

    public static ImageModuleRouter getInstance() {
        if (instance == null) {
            synchronized (ImageModuleRouter.class) {
                // The second null check inside the class lock keeps two threads that both saw null
                // from creating separate instances.
                if (instance == null) {
                    instance = new ImageModuleRouter();
                }
            }
        }
        return instance;
    }

    public void displayImageWithOptions(View view, String uri, int loadRes, int emptyRes, boolean isCache, boolean isScaleType) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("view", view);
        // The uri argument travels under the key "url"; the key names must match what the
        // receiving module expects.
        map.put("url", uri);
        map.put("loadResId", loadRes);
        map.put("emptyResId", emptyRes);
        map.put("isCache", isCache);
        map.put("isScaleType", isScaleType);
        // The Reject callback gets the routing exception. It logs the scheme, host and path
        // concatenated with no separator between them.
        AndroidRouter.open(SCHEME, HOST, PATH_DISPLAY_IMAGE_WITH_OPTIONS, map).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(ImageModuleRouter.class.getSimpleName(), SCHEME, HOST, PATH_DISPLAY_IMAGE_WITH_OPTIONS);
            }
        });
    }

}
