/*
 * Opens the scanProvider's openScan route, forwarding the calling Activity, the back-button title,
 * a message and two ints. handleResult and requestCode are boxed into the parameter map, and the
 * route is fired with call() without reading any result.
 */
package com.syvero.contact.router;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;

import java.util.HashMap;
import java.util.Map;

public class ScanModuleRouter extends BaseModuleRouter{

    //约定路由的host和scheme
    public final String host = "scanProvider";
    public final String scheme = "toon";

    //API定义路由Url
    public static final String path_openScan = "/openScan";

    public void openScan(Activity activity,String backTitle,String message,int handleResult,int requestCode) {
        Map<String,Object> param = new HashMap<>();
        param.put("activity", activity);
        param.put("backTitle",backTitle);
        param.put("message",message);
        param.put("handleResult",handleResult);
        param.put("requestCode",requestCode);
        AndroidRouter.open(scheme, host, path_openScan,param).call();
    }
}
