/*
 * Opens the QR code scanner page and the page showing one's own QR code in the scan provider
 * module, routing a context, feed ids and a flag through AndroidRouter. Both calls log the route
 * through printLog on failure and return nothing.
 */
package com.syvero.card.router;

import android.content.Context;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能: 二维码扫码模块组件的提供者
 */
public class ScannerModuleRouter extends BaseModuleRouter {

    public final String scheme = "toon";
    public final String host = "scanProvider";

    /**
     * 打开二维码扫描
     *
     * @param context
     * @param feedId    名片的feedId，添加QRCodeExtension返回的feedId
     * @param currentId 自己的myId
     */
    public void openQRCodeActivity(Context context, String feedId, String currentId) {
        Map<String, Object> params = new HashMap<>();
        // The context goes under "context" here but under "activity" in openQRCodeOfSelf; each
        // path reads its own key.
        params.put("context", context);
        params.put("feedId", feedId);
        params.put("currentId", currentId);
        AndroidRouter.open(scheme, host, "/openQRCodeActivity", params)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host, "/openQRCodeActivity");
                    }
                });
    }


    /**
     * 生成二维码
     *
     * @param activity
     * @param feedId   名片的feedId，添加QRCodeExtension返回的feedId,
     *                 如果是查看自己的二维码需要自己传自己的toonFeeId
     * @param isFinish
     */
    public void openQRCodeOfSelf(Context activity, String feedId, boolean isFinish) {
        Map<String, Object> params = new HashMap<>();
        // Any Context is accepted by the signature, yet it is sent under the "activity" key.
        params.put("activity", activity);
        params.put("feedId", feedId);
        // isFinish is autoboxed to Boolean; this class does nothing else with it.
        params.put("isFinish", isFinish);
        AndroidRouter.open(scheme, host, "/openQRCodeOfSelf", params)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host, "/openQRCodeOfSelf");
                    }
                });
    }

}
