/*
 * Exposes one router entry. The annotations bind openWifiActivity to the toon scheme, wifi host
 * and /beijing path, and the method starts WifiBeijingActivity with an explicit intent from the
 * caller's activity.
 */
package com.syvero.bjt.biz.wifibeijing.provider;

import android.app.Activity;
import android.content.Intent;

import com.syvero.bjt.biz.wifibeijing.view.WifiBeijingActivity;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.interfaces.IRouter;

@RouterModule(scheme = "toon", host = "wifi")
public class WifiBJProvider implements IWifiProvider, IRouter {

    @Override
    @RouterPath("/beijing")
    public void openWifiActivity(Activity activity) {
        Intent intent = new Intent(activity,WifiBeijingActivity.class);
        activity.startActivity(intent);
    }
}
