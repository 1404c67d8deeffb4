/*
 * Exposes the route "/openWorkbench" under scheme "toon" and host "workbenchProvider"; it opens
 * the workbench home page as a standalone fragment through CommonModuleRouter.
 */
package com.syvero.toon.business.workbench.provider;

import android.app.Activity;
import android.os.Bundle;

import com.syvero.toon.business.workbench.router.CommonModuleRouter;
import com.syvero.toon.business.workbench.view.WorkBenchHomeFragment;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.configs.CommonConfig;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.interfaces.IRouter;

@RouterModule(host = "workbenchProvider", scheme = "toon")
public class WorkbenchProvider implements IRouter {

    @RouterPath("/openWorkbench")
    public void openWorkbench(Activity activity) {
        Bundle bundle = new Bundle();
        // The aspect value is fixed at -1 and travels in the Bundle handed to openSingleFragment.
        bundle.putInt(CommonConfig.ASPECT, -1);
        // The title is empty, and the fragment class is chosen by SpecialStartActivitiesUtil for
        // the current version, starting from WorkBenchHomeFragment.
        new CommonModuleRouter().openSingleFragment(activity, "",
                bundle, SpecialStartActivitiesUtil.getInstance().getCurrentVersionClass(WorkBenchHomeFragment.class));
    }
}
