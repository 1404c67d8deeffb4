/*
 * Opens a fragment inside a titled single-fragment screen by routing to the commonProvider host,
 * where the CommonProvider method bound to the same path starts SingleFragmentActivity with the
 * title, extras and fragment class.
 */
package com.syvero.toon.router;

import android.app.Activity;
import android.os.Bundle;

import com.syvero.toon.common.base.BaseFragment;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.AndroidRouter;

import java.util.HashMap;

public class ComModuleRouterMwap extends MwapBaseModuleRouter {
    private static final String scheme = "toon";
    private static final String host_commonrovider = "commonProvider";
    private static final String path_openSingleFragmentStringTitle = "/openSingleFragmentStringTitle";

    @RouterPath(path_openSingleFragmentStringTitle)
    public void openSingleFragment(Activity activity, String title, Bundle bundle, Class<? extends BaseFragment> fragmentCls){
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("activity", activity);
        paramsMap.put("title", title);
        paramsMap.put("bundle", bundle);
        // The map keys match the parameter names of CommonProvider.openSingleFragment for this
        // path.
        paramsMap.put("fragmentCls", fragmentCls);
        AndroidRouter.open(scheme, host_commonrovider, path_openSingleFragmentStringTitle, paramsMap).call();
    }
}
