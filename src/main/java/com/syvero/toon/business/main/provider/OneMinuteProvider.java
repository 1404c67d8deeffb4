/*
 * Router endpoint "/jumpPlayBeijing" opens a fixed web guide page: it builds an OpenAppInfo for
 * that address, puts it with the calling activity into a map, and routes the map to appProvider's
 * "/openAppDisplay".
 */
package com.syvero.toon.business.main.provider;

import android.app.Activity;

import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.AndroidRouter;

import java.util.HashMap;

@RouterModule(host = "oneMinuteProvider", scheme = "toon")
public class OneMinuteProvider {
    @RouterPath("/jumpPlayBeijing")
    public void openMainActivity(Activity activity) {
        OpenAppInfo appInfo = new OpenAppInfo(null, null, null, null,"https://static.guide.example/intro-guide/index.html?toongine=1&t=1529452401623&from=singlemessage&isappinstalled=0", null, null, true,0);
        // These fields are set after construction: visit type 1, no extra parameters and no
        // entity.
        appInfo.visitType = 1;
        appInfo.hasExtraParams = false;
        appInfo.entity = null;
        HashMap<String, Object> map = new HashMap<>();
        map.put("activity",activity);
        map.put("info",appInfo);
        AndroidRouter.open("toon", "appProvider", "/openAppDisplay", map).call();
    }
}
