/*
 * Opens QR code screens on the scanProvider host: one for a given feed, which logs on rejection,
 * and one for the user's own code, which has no rejection handler.
 */
package com.syvero.toon.router;

import android.app.Activity;
import android.content.Context;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.Map;

//二维码扫描
public class ScannerModuleRouterFrame extends FrameBaseModuleRouter {
    public static final String scheme = "toon";
    public static final String host = "scanProvider";

    public static final  String  url_qr= "/openQRCodeOfSelf";

    public void openQRCodeActivity(Context context, String feedId, String currentId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("context", context);
        map.put("feedId", feedId);
        map.put("currentId",currentId);
        // The path is written inline rather than held in a constant, and the log call repeats the
        // same literal, so the two must change together.
        AndroidRouter.open(scheme, host, "/openQRCodeActivity", map).call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog("androidRouter", scheme, host, "/openQRCodeActivity");
            }
        });
    }

    public void openQRCodeOfSelf(Activity activity,String currentId){
        Map<String,Object> params = new HashMap<>();
        params.put("activity",activity);
        // currentId is sent under "feedId", and isFinish is always false.
        params.put("feedId",currentId);
        params.put("isFinish", false);
        AndroidRouter.open(scheme,host,url_qr,params).call();
    }
}
