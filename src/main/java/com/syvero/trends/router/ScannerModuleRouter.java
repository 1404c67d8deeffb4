/*
 * Wraps the scanner module's routes. decodeBitmap answers synchronously through getValue, and
 * dealDecodeUrl hands a scan result on with call. A rejection of either route is logged with its
 * scheme, host and path.
 */
package com.syvero.trends.router;

import android.app.Activity;
import android.graphics.Bitmap;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes to the scanner module ("scanProvider"): read a QR code in a picture and act on it.
 */
public class ScannerModuleRouter extends BaseModuleRouter {
    //协议头
    public final String scheme = "toon";
    public final String host = "scanProvider";

    /**
     * @param bitmap deCode的图片
     */
    public String decodeBitmap(Bitmap bitmap) {
        //路由参数
        Map<String, Object> param = new HashMap<>(1);
        param.put("bitmap", bitmap);
        //路由打开方式
        String result = (String) AndroidRouter.open(scheme, host, "/decodeBitmap", param).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, "/decodeBitmap");
            }
        });
        return result;
    }

    /**
     * Passes the activity and both strings under their own names, and returns nothing to the
     * caller.
     */
    public void dealDecodeUrl(Activity activity, String scanMessage, String message) {
        //路由参数
        Map<String, Object> param = new HashMap<>(3);
        param.put("activity", activity);
        param.put("scanMessage", scanMessage);
        param.put("message", message);
        //路由打开方式
        AndroidRouter.open(scheme, host, "/dealDecodeUrl", param).call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, "/dealDecodeUrl");
            }
        });
    }

}
