/*
 * Sends fragment-opening requests from other modules to the commonProvider host, where
 * CommonProvider wraps a BaseFragment class in a titled host activity. Both methods build the same
 * four-entry map and differ only in the path: one reaches the plain start, and the other reaches
 * the path that CommonProvider binds to its start-for-result overload.
 */
package com.syvero.toon.router;

import android.app.Activity;
import android.os.Bundle;

import com.syvero.toon.common.base.BaseFragment;
import com.solbeto.router.AndroidRouter;

import java.util.HashMap;

public class CommonModuleRouterFrame extends FrameBaseModuleRouter{

    public static final String scheme_main = "toon";
    public static final String host_main = "commonProvider";
    private static final String path_openSingleFragment = "/openSingleFragmentStringTitle";
    private static final String path_openSingleFragmentForResult = "/openSingleFragmentStringTitleRequestCode";


    /**
     *  Toon模块的fragment 。
     */
    public void openSingleFragment(Activity activity, String title, Bundle bundle, Class<? extends BaseFragment> fragmentCls) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("activity", activity);
        paramsMap.put("title", title);
        paramsMap.put("bundle", bundle);
        paramsMap.put("fragmentCls", fragmentCls);
        AndroidRouter.open(scheme_main, host_main, path_openSingleFragment, paramsMap).call();
    }

    public void openSingleFragmentForResult(Activity activity, String title, Bundle bundle, Class<? extends BaseFragment> fragmentCls) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("activity", activity);
        paramsMap.put("title", title);
        paramsMap.put("bundle", bundle);
        paramsMap.put("fragmentCls", fragmentCls);
        // In CommonProvider this path is bound to the overload that calls startActivityForResult.
        AndroidRouter.open(scheme_main, host_main, path_openSingleFragmentForResult, paramsMap).call();
    }

}
