package com.syvero.interact.router;

import android.app.Activity;

import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;

/**
 * Bridges to the app provider module through the router instead of a direct dependency.
 */
class AppModule extends BaseModuleRouter {

    private final String scheme = "toon";
    private final String host = "appProvider";

    //打开app详情页
    protected void openAppDisplay(Activity activity, OpenAppInfo info){
        HashMap<String, Object> map = new HashMap<>();
        map.put("activity", activity);
        map.put("info", info);
        try {
             // Failures reported through the router go to Reject; anything thrown while opening is
             // caught here so the caller never sees it.
             AndroidRouter.open(scheme, host
                     , "/openAppDisplay"
                     , map)
                    .call(new Reject() {
                        @Override
                        public void call(Exception e) {
                            e.printStackTrace();
                            printLog(scheme, host, "/openAppDisplay", e.getMessage());
                        }
                    });
         }catch (Exception e){
             e.printStackTrace();
         }

    }
}
