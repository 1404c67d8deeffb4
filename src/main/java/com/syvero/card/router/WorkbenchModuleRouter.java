/*
 * Opens the workbench screen by sending the given Activity to the workbenchProvider route of the
 * toon scheme.
 */
package com.syvero.card.router;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.operators.CPromise;

import java.util.HashMap;
import java.util.Map;

public class WorkbenchModuleRouter extends BaseModuleRouter {
    final public String scheme = "toon";
    final public String host = "workbenchProvider";

    public void openWorkbench(final Activity activity) {
        Map<String,Object> input = new HashMap<>();
        input.put("activity", activity);
        // Only a Reject is attached; it passes the path to printLog, and the caller gets no result
        // back.
        CPromise observable = AndroidRouter.open(scheme,host,"/openWorkbench", input);
        observable.call(new Reject() {
            @Override
            public void call(final Exception e) {
                printLog(scheme,host,"/openWorkbench");
            }
        });
    }
}
