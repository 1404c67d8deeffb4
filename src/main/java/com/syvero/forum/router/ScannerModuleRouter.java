/*
 * Opens QR-code screens through the "scanProvider" route: one for a given feed and one for the
 * user's own code. Only openQRCodeActivity attaches a Reject, which logs under the fixed tag
 * "androidRouter".
 */
package com.syvero.forum.router;

import android.app.Activity;
import android.content.Context;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.operators.CPromise;

import java.util.HashMap;
import java.util.Map;

public class ScannerModuleRouter extends BaseForumModuleRouter{

    public static final String scheme = "toon";
    public static final String host = "scanProvider";
    private static final String path_openQRCodeActivity = "/openQRCodeActivity";
    private static final String path_openQRCodeOfSelf = "/openQRCodeOfSelf";


    public void openQRCodeActivity(Context context, String feedId, String sourceId){
        HashMap<String, Object> params = new HashMap<>();
        params.put("context", context);
        params.put("feedId", feedId);
        // sourceId is sent under the key "currentId".
        params.put("currentId", sourceId);

        CPromise promise = AndroidRouter.open(scheme, host, path_openQRCodeActivity, params);
        promise.call(new Reject() {
            @Override
            public void call(Exception error) {
                printLog("androidRouter", scheme, host, path_openQRCodeActivity);
            }
        });
    }

    public void openQRCodeOfSelf(Activity activity, String feedId){
        Map<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("feedId", feedId);
        // isFinish is always false, so callers cannot change it through this method.
        params.put("isFinish", false);
        AndroidRouter.open(scheme, host, path_openQRCodeOfSelf, params).call();
    }
}
