/*
 * Opens the QR scan screen through the scan provider by packing the caller's arguments into a
 * route map and firing call.
 */
package com.syvero.relationship.router;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.operators.CPromise;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/**
 * 二维码模块router
 */

public class ScanModuleRouter extends BaseModuleRouter {

    private final String scheme = "toon";

    private final String host = "scanProvider";

    //打开二维码扫描界面
    private static final String path_openScan = "/openScan";

    /**
     * 打开二维码扫描界面
     *
     * @param activity
     * @param title
     * @param toast
     * @param requestCode
     */
    public void openScan(Activity activity, String title, String toast, int handleResult, int requestCode) {
        Map<String, Object> map = new HashMap<>();
        // Parameter names and map keys differ: title is sent as "backTitle" and toast as
        // "message". handleResult and requestCode are boxed ints.
        map.put("activity", activity);
        map.put("backTitle", title);
        map.put("message", toast);
        map.put("handleResult", handleResult);
        map.put("requestCode", requestCode);
        CPromise<Observable<String>> cPromise = AndroidRouter.open(scheme, host, path_openScan, map);
        cPromise.call();
    }
}
