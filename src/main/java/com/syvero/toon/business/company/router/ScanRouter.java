/*
 * Opens a QR code screen through the scanProvider route for a given id; failures only reach
 * printLog.
 */
package com.syvero.toon.business.company.router;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.operators.CPromise;

import java.util.HashMap;
import java.util.Map;

public class ScanRouter extends BaseRouter {

    private final String HOST = "scanProvider";

    /**
     * 跳转页面
     *
     * @param activity
     * @param toonId
     */
    public void openQRcodeAcitvity(Activity activity, String toonId) {
        // Opens the route /openQRCodeOfSelf. toonId is sent under the key "feedId", and "isFinish"
        // is fixed at false with no parameter to change it.
        Map<String, Object> input = new HashMap<>();
        input.put("activity", activity);
        input.put("feedId", toonId);
        input.put("isFinish", false);
        CPromise cPromise = AndroidRouter.open("toon", HOST, "/openQRCodeOfSelf", input);
        cPromise.call(
                new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog("toon", HOST, "/openQRCodeOfSelf");
                    }
                }
        );
    }
}
