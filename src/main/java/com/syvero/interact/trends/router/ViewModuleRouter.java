/*
 * Shows a two-button dialog through the provider at "toon"/"viewProvider", path "/dialogUtils",
 * with the activity sent under "context". The caller's Resolve goes straight to call, so it
 * receives the provider's Integer result. No Reject is attached, so unlike the sibling routers no
 * failure is logged here.
 */
package com.syvero.interact.trends.router;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Resolve;

import java.util.HashMap;

public class ViewModuleRouter extends BaseModuleRouter {

    public final String scheme = "toon";
    public final String host = "viewProvider";


    public void showDialog(Activity context, String title, String message, String btnLeftContent, String btnRightContent, Resolve<Integer> resolve) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("context", context);
        params.put("title", title);
        params.put("message", message);
        params.put("btnLeftContent", btnLeftContent);
        params.put("btnRightContent", btnRightContent);
        AndroidRouter.open(scheme, host, "/dialogUtils", params).call(resolve);
    }
}
