/*
 * Asks the image provider to load the given URL into an ImageView, with no result and no failure
 * callback.
 */
package com.syvero.toon.business.workbench.router;

import android.widget.ImageView;

import com.solbeto.router.AndroidRouter;

import java.util.HashMap;

public class ImageModuleRouter extends BaseModuleRouter {

    /**
     * Public instance fields, so other code can read the scheme and host used for this route.
     */
    public final String scheme = "toon";
    public final String host = "imageProvider";

    /**
     * 显示图片
     */
    public void displayImage(ImageView view, String url) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("view", view);
        params.put("url", url);
        AndroidRouter.open(scheme, host, "/displayImage", params).call();
    }

}
