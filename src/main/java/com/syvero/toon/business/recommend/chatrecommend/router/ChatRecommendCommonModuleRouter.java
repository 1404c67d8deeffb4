/*
 * Opens a fragment class in a single-fragment screen through the common provider route. The
 * activity, title, request code, bundle and fragment class are passed in one map, and nothing is
 * returned to the caller.
 */
package com.syvero.toon.business.recommend.chatrecommend.router;

import android.app.Activity;
import android.os.Bundle;

import com.syvero.toon.common.base.BaseFragment;
import com.solbeto.router.AndroidRouter;

import java.util.HashMap;

public class ChatRecommendCommonModuleRouter extends ChatRecommendBaseModuleRouter {
    private final String scheme = "toon";
    private final String host = "commonProvider";

    private final String path_openSingleFragmentStringTitle = "/openSingleFragmentStringTitleRequestCode";

    /**
     * The requestCode is sent with the map, matching the RequestCode-suffixed route path.
     */
    public void openSingleFragment(Activity activity, String title, int requestCode, Bundle bundle, Class<? extends BaseFragment> cls) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("activity", activity);
        map.put("title", title);
        map.put("requestCode", requestCode);
        map.put("bundle", bundle);
        map.put("fragmentCls", cls);
        AndroidRouter.open(scheme, host, path_openSingleFragmentStringTitle, map).call();
    }
}
