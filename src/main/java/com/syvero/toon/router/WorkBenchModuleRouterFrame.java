/*
 * Opens the workbench screen by routing the given Activity to "/openWorkbench" on the
 * "workbenchProvider" host of the "toon" scheme through AndroidRouter; call() gets no Reject, so a
 * failed route has no handler here.
 */
package com.syvero.toon.router;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;

import java.util.HashMap;
import java.util.Map;

public class WorkBenchModuleRouterFrame extends FrameBaseModuleRouter {

    public static final String scheme = "toon";
    public static final String host = "workbenchProvider";

    private static final String path_openWorkbench = "/openWorkbench";

    /**
     * 打开工作台
     *
     * @param activity
     */
    public void openWorkbench(Activity activity) {
        Map<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        AndroidRouter.open(scheme, host, path_openWorkbench, params).call();
    }
}
