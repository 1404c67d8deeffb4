/*
 * Routes sharing to the "shareProvider" module. openSharePanel sends an Activity and a ShareBean.
 * shareResult forwards an activity result, made of the request code, result code and Intent,
 * together with a Context. Each method builds a fresh map, fires its route with call() and, on
 * failure, logs the scheme, host and path through LogUtils.
 */
package com.syvero.toongine.nativeapi.router.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.syvero.toongine.nativeapi.router.bean.ShareBean;
import com.syvero.toongine.utils.log.LogUtils;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;

public class ShareModuleRouter {

    /**
     * The scheme and host are public, while the two paths stay private to this class.
     */
    public static final String scheme="toon";
    public static final String host = "shareProvider";
    private static final String path_openSharePanel = "/openSharePanel";
    private static final String path_shareResult = "/shareResult";

    /**
     * 分享
     */
    public void openSharePanel(Activity activity, ShareBean bean) {

        HashMap<String, Object> map= new HashMap<>();
        map.put("activity",activity);
        map.put("bean", bean);

        AndroidRouter.open(scheme, host, path_openSharePanel, map)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        LogUtils.i(ShareModuleRouter.class.getSimpleName(), "跨模块调用error! scheme:%s  host:%s path:%s", scheme, host, path_openSharePanel);
                    }
                });
    }

    /**
     * Takes the same three values Android passes to onActivityResult; the two ints are autoboxed
     * to Integer in the map.
     */
    public void shareResult(Context context, int requestCode, int resultCode, Intent data){

        HashMap<String, Object> map= new HashMap<>();
        map.put("context",context);
        map.put("requestCode", requestCode);
        map.put("resultCode", resultCode);
        // The Intent may be null when a result carries no data, and HashMap accepts a null value.
        map.put("data", data);

        AndroidRouter.open(scheme, host, path_shareResult, map)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        LogUtils.i(ShareModuleRouter.class.getSimpleName(), "跨模块调用error! scheme:%s  host:%s path:%s", scheme, host, path_shareResult);
                    }
                });
    }

}
