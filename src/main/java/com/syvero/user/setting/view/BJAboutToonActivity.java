/*
 * About screen that adds one extra list entry: a click on the item with id 100 opens a web guide
 * page through the app router. Clicks on any other id do nothing here.
 */
package com.syvero.user.setting.view;

import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.user.common.tnp.TNPUserCommonSettingItem;
import com.solbeto.router.AndroidRouter;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class BJAboutToonActivity extends AboutToonActivity {

    @Override
    public void onItemClick(TNPUserCommonSettingItem item) {
        switch (item.getId()) {
            //这里是跳转到新的操作引导TOON的入口
            case 100:
                openOperationGuideToon();
                break;
            default:
                break;
        }
    }

    public void openOperationGuideToon() {
        // The current time in milliseconds goes in the r query parameter, so each opening asks for
        // a different URL.
        long time = new Date().getTime();
        String url = "https://static.guide-portal.example/guide/index.html" + "?toongine=1&r=" + time;
        openH5(url);
    }
    /**
     * Wraps the URL in an OpenAppInfo with visit type 1 and no entity or extra params. It then
     * calls the router's /openAppDisplay path on appProvider, passing this activity and the info
     * under the keys "activity" and "info".
     */
    private void openH5(String url) {
        OpenAppInfo info = new OpenAppInfo(null, null, null, null, url,
                null, null, true,
                0);
        info.visitType = 1;
        info.hasExtraParams = false;
        info.entity = null;
        Map<String, Object> m = new HashMap<String, Object>();
        m.put("activity", this);
        m.put("info", info);
        AndroidRouter.open("toon", "appProvider",
                "/openAppDisplay", m).call();
    }
}
