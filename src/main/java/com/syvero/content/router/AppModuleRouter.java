package com.syvero.content.router;

import android.app.Activity;

import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.Map;

public class AppModuleRouter extends BaseModuleRouter {
    //协议头
    private final String scheme = "toon";
    private final String host   = "appProvider";

    /**
     * Both activity and info go into the router map under fixed keys that the provider reads by
     * name.
     */
    public void openAppDisplay(Activity activity, OpenAppInfo info) {
        //路由参数
        Map<String, Object> param = new HashMap<>(2);
        param.put("activity", activity);
        param.put("info", info);
        //路由打开方式
        AndroidRouter.open(scheme, host, "/openAppDisplay", param).call(new Reject() {
            @Override
            public void call(Exception e) {
                // Failures are only logged; the caller gets no signal that nothing opened.
                printLog(scheme, host, "/openAppDisplay");
            }
        });
    }
}
