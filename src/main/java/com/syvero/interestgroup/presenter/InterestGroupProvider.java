/*
 * Registers a router entry point for the toon scheme and interestGroupProvider host. A call to the
 * /openInterestGroup path opens the interest group fragment as a single-fragment screen, with the
 * caller's bundle.
 */
package com.syvero.interestgroup.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.syvero.interestgroup.R;
import com.syvero.interestgroup.contract.IInterestGroupProvider;
import com.syvero.interestgroup.router.CommonModuleRouter;
import com.syvero.interestgroup.view.InterestGroupFragment;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;

@RouterModule(host = "interestGroupProvider", scheme = "toon")
public class InterestGroupProvider implements IInterestGroupProvider {

    @Override
    @RouterPath("/openInterestGroup")
    public void openInterestGroup(Activity activity , Bundle bundle) {
        // The screen title comes from the title_interest_group string resource, and the bundle
        // goes along with the fragment class.
        CommonModuleRouter.getInstance().openSingleFragment(activity,R.string.title_interest_group,bundle, InterestGroupFragment.class);
    }
}
