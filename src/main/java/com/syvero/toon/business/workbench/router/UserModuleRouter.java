/*
 * Opens the settings screen through the user provider, passing only the calling Activity.
 */
package com.syvero.toon.business.workbench.router;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;

import java.util.HashMap;

public class UserModuleRouter extends BaseModuleRouter {

    private static final String host = "userProvider";

    /**
     * 进入设置页面
     */
    public void openSetting(Activity activity) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        AndroidRouter.open("toon", host, "/openSetting", params).call();
    }

}
