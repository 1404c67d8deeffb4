/*
 * Wraps address-book operations of another module behind typed methods. Each method fills a
 * HashMap with fixed keys, then opens the route toon/addressBookProvider plus a path through
 * AndroidRouter. The first four methods fire their route with call() and return nothing.
 * getUserIdByMobile reads a value back and adapts it to an Observable, logging any exception
 * handed to its Reject through the inherited printErrorLog. The map keys, such as "activity" and
 * "bean", are the contract with the provider, so renaming one changes what the provider receives.
 */
package com.syvero.contact.router;

import android.app.Activity;

import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.solbeto.router.AndroidRouter;

import java.util.HashMap;

public class APPModuleRouter extends BaseModuleRouter {

    public final String scheme = "toon";
    public final String host = "appProvider";

    private final String path_openAppDisplay = "/openAppDisplay";

    public APPModuleRouter() {
    }

    public void openAppDisplay(Activity activity, OpenAppInfo info) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("info", info);
        AndroidRouter.open(scheme, host, path_openAppDisplay, params).call();
    }
}
