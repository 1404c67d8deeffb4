package com.syvero.link.router;

import android.app.Activity;

import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.Map;

public class ToongineRouter extends BaseModuleRouter {

    /**
     * 在Toongine中打开应用
     *
     * @param activity
     * @param info     应用参数
     */
    public static void openAppDisplayForAppAtToongine(Activity activity, OpenAppInfo info) {
        Map<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("info", info);

        // MwapRouter.openAppDisplayForApp takes the same two arguments but sends them to
        // mwapProvider, whereas this call goes to the toongineProvider host.
        AndroidRouter.open(scheme, "toongineProvider", "/openAppAtToongine", params)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, "toongineProvider", "/openAppAtToongine");
                    }
                });
    }
}
