/*
 * Opens the wallet home screen through the pay provider, forwarding a back-button label and a
 * result code.
 */
package com.syvero.toon.business.workbench.router;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;

import java.util.HashMap;
import java.util.Map;

public class ToonPayModuleRouter extends BaseModuleRouter {

    private static final String host = "toonPayProvider";

    /**
     * 打开钱包主页
     *
     * @param backLabel  返回标题
     * @param resultCode 返回结果码
     */
    public void openWalletActivityNew(Activity activity, String backLabel, String resultCode) {
        Map<String, Object> paramsInput = new HashMap<>();
        paramsInput.put("activity", activity);
        paramsInput.put("backLabel", backLabel);
        // resultCode travels as a String, not an int, so the provider receives whatever text the
        // caller passes.
        paramsInput.put("resultCode", resultCode);
        AndroidRouter.open("toon", host, "/openWalletActivityNew", paramsInput).call();
    }
}
