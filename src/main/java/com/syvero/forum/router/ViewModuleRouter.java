/*
 * Shows a two-button dialog through the "viewProvider" route at "/dialogUtils". The caller's
 * Resolve<Integer> receives the result, and no Reject is passed, so failures are not reported.
 */
package com.syvero.forum.router;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Resolve;
import com.solbeto.router.operators.CPromise;

import java.util.HashMap;

public class ViewModuleRouter extends BaseModuleRouter {

    public final String scheme = "toon";
    public final String host = "viewProvider";

    public void showDialog(Activity activity, String title, String message, String btnLeftContent, String btnRightContent, Resolve<Integer> callback) {
        HashMap<String, Object> params = new HashMap<String, Object>(8);
        // The Activity goes under the key "context".
        params.put("context", activity);
        params.put("title", title);
        params.put("message", message);
        params.put("btnLeftContent", btnLeftContent);
        params.put("btnRightContent", btnRightContent);

        CPromise promise = AndroidRouter.open(scheme, host, "/dialogUtils", params);
        promise.call(callback);
    }

}
