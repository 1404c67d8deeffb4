package com.syvero.contact.router;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;

import java.util.HashMap;

public class MWAPModuleRouter extends BaseModuleRouter {
    public final String scheme = "toon";
    public final String host = "mwapProvider";

    private final String path_openUri = "/openUri";

    public void openUri(Activity activity, String url) {
        HashMap hash = new HashMap();
        hash.put("activity", activity);
        hash.put("url", url);
        AndroidRouter.open(scheme, host, path_openUri, hash).call();
    }
}
