/*
 * Opens the user's own QR code screen through the scan provider for a given feed.
 */
package com.syvero.toon.business.workbench.router;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;

import java.util.HashMap;
import java.util.Map;

public class ScannerModuleRouter extends BaseModuleRouter {

    private static final String host = "scanProvider";

    /**
     * 打开我的二维码
     */
    public void openQRCodeOfSelf(Activity activity, String feedId) {
        Map<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("feedId", feedId);
        // source and isFinish are fixed here, not taken from the caller, so every caller of this
        // method sends 2 and false.
        params.put("source", 2);
        params.put("isFinish", false);
        AndroidRouter.open("toon", host, "/openQRCodeOfSelf", params).call();
    }
}
