/*
 * Calls two QR routes on the scanProvider host, passing the caller's parameter map straight
 * through without adding or checking keys. The first returns the decode result as a String, while
 * the second runs its route and returns nothing. Each rejection is logged at error level with a
 * fixed message rather than through printLog.
 */
package com.syvero.toon.router;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solvotec.logger.log.ToonLog;

import java.util.Map;

/**
 * 二维码跨模块调用 扫描
 */
public class QrCodeRouter extends MwapBaseModuleRouter {

    /**
     *  判断是否是二维码跨模块调用
     * @param params
     * @return
     */
    public String isQrDrawable(Map<String,Object> params){
        String host = "scanProvider";
        String scheme = "toon";
        String path = "/decodeBitmap";

        // The value is cast to String, so a null from getValue is returned unchanged and any other
        // type throws ClassCastException.
        return (String) AndroidRouter.open(scheme, host, path, params)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        ToonLog.log_e("QrCode","判断是否是二维码跨模块调用error，路径为");
                    }
                });

    }

    /** 识别二维码跨模块进行调用*/
    public void dealDecodeUrl(Map<String,Object> params){
        String host = "scanProvider";
        String scheme = "toon";
        String path = "/dealDecodeUrl";

        AndroidRouter.open(scheme, host, path, params)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        ToonLog.log_e("QrCode","识别二维码跨模块调用error");
                    }
                });

    }

}
