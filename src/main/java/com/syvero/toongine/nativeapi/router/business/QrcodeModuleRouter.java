/*
 * Calls the "scanProvider" module to open the scanner and to generate a QR-code Drawable. Opening
 * goes through callMethod, which puts the same Activity under both "activity" and "context" before
 * routing. Generation forwards the caller's map and returns the result cast to Drawable.
 */
package com.syvero.toongine.nativeapi.router.business;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.Map;

public class QrcodeModuleRouter {
    private static final String TAG = QrcodeModuleRouter.class.getSimpleName();
    private static final String ACTIVITY_KEY = "activity";
    private static final String CONTEXT_KEY = "context";


    /**
     * 二维码
     */
    public void scanCodeQrcode(Activity activity, Map<String, Object> param) {
        final String path = "/openScan";
        callMethod(activity, "toon", "scanProvider", path, param);
    }

    /**
     * 统一调用方法
     */
    public void callMethod(Activity activity, String scheme, String host, String path, Map<String, Object> params) {
        // Both keys get the same Activity, so a provider reading either one finds it. This writes
        // into the caller's map, which must be non-null and mutable, and replaces existing entries
        // under those keys.
        params.put(ACTIVITY_KEY, activity);
        params.put(CONTEXT_KEY, activity);

        AndroidRouter.open(scheme, host, path, params).call(new Reject() {
            @Override
            public void call(Exception e) {
                Log.i(TAG, "跨模块调用error，路径为：path==" + path);
            }
        });
    }

    /**
     * 生成二维码图片
     */
    public Drawable getQrDrawable(Map<String, Object> mParam) {
        final String path = "/generateQRCodeDrawable";
        Object splitData = AndroidRouter.open("toon", "scanProvider", path
                , mParam).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                Log.i(TAG, "跨模块调用error，路径为：path==" + path);
            }
        });

        // Failure is only logged; this cast throws ClassCastException if the provider returns an
        // object that is not a Drawable.
        return (Drawable) splitData;
    }

}
