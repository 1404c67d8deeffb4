/*
 * Forwards QR-code requests through AndroidRouter to the "scanProvider" host under the "toon"
 * scheme. The first call asks whether an image holds a QR code and returns the provider's string
 * answer. The second hands a decoded result back for handling. Both pass the caller's map through
 * unchanged, and a failure is only logged.
 */
package com.syvero.toongine.nativeapi.router;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solvotec.logger.log.ToonLog;

import java.util.Map;

public class QrCodeRouter {
    /**
     * 判断是否是二维码
     */
    public String isQrDrawable(Map<String, Object> mParam) {
        final String path = "/decodeBitmap";
        Object splitData = AndroidRouter.open("toon", "scanProvider", path
                , mParam).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                ToonLog.log_e("QrCode", "判断是否是二维码跨模块调用error，路径为");
            }
        });
        // The cast is unchecked at compile time, so a result that is not a String throws
        // ClassCastException here.
        return (String) splitData;
    }

    /**
     * 处理解析出的二维码返回
     */
    public void dealDecodeUrl(Map<String, Object> mParam) {
        final String path = "/dealDecodeUrl";
        AndroidRouter.open("toon", "scanProvider", path
                , mParam).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                ToonLog.log_e("QrCode", "识别二维码跨模块调用error");
            }
        });
    }
}
