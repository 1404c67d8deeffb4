/*
 * Sends main-module requests to the toon mainProvider host: opening the main screen, and starting
 * or stopping a load-data service. Each method puts its arguments in a map and fires the route
 * with call().
 */
package com.syvero.user.common.router;

import android.content.Context;
import android.os.Bundle;

import com.solbeto.annotations.RouterPath;
import com.solbeto.router.AndroidRouter;

import java.util.HashMap;

public class ToonModuleRouter {
    public static final String scheme = "toon";
    public static final String host = "mainProvider";

    public static final String path_openMainActivityForAnim = "/openMainActivityForAnim";

    public void openMainActivityForAnim(Context context, Bundle bundle, boolean isClear) {
        HashMap<String, Object> params = new HashMap<>();
        // When isClear is set, a null bundle is replaced by a new one, and a bundle the caller
        // passed in is changed in place to carry anim = 1. When isClear is false, the bundle goes
        // through unchanged and may be null.
        if (isClear) {
            if (bundle == null) {
                bundle = new Bundle();
            }
            bundle.putInt("anim", 1);
        }
        params.put("context", context);
        params.put("bundle", bundle);
        AndroidRouter.open(scheme, host, path_openMainActivityForAnim, params).call();
    }

    public void startLoadDataService(Context context, String executeType) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("context", context);
        params.put("executeType", executeType);
        AndroidRouter.open(scheme, host, "/startLoadDataService", params).call();
    }

    @RouterPath("/stopLoadDataService")
    public void stopLoadDataService(Context context) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("context", context);
        AndroidRouter.open(scheme, host, "/stopLoadDataService", params).call();
    }
}
