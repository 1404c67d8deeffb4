/*
 * Shows a single fragment through host "commonProvider": openSingleFragment packs the Activity,
 * title, argument Bundle and fragment class into a map and fires "/openSingleFragmentStringTitle"
 * with call(). WorkbenchProvider uses it to open the workbench home page.
 */
package com.syvero.toon.business.workbench.router;

import android.app.Activity;
import android.os.Bundle;

import com.syvero.toon.common.base.BaseFragment;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.operators.CPromise;

import java.util.HashMap;
import java.util.Map;

public class CommonModuleRouter extends BaseModuleRouter {

    private static final String host = "commonProvider";

    /**
     * 打开单一的fragment
     *
     * @param activity
     * @param title
     * @param bundle
     * @param fragmentCls
     */
    public void openSingleFragment(Activity activity, String title, Bundle bundle,
                                   Class<? extends BaseFragment> fragmentCls) {
        Map<String, Object> paramsInput = new HashMap<>();
        paramsInput.put("activity", activity);
        paramsInput.put("title", title);
        paramsInput.put("bundle", bundle);
        // The fragment is passed as a Class, not an instance, and must extend BaseFragment.
        paramsInput.put("fragmentCls", fragmentCls);
        final String path = "/openSingleFragmentStringTitle";
        CPromise cPromise = AndroidRouter.open(scheme, host, path, paramsInput);
        cPromise.call();
    }

}
