/*
 * Implements the module's entry points by creating a new GovernmentAssist for each call and
 * passing the arguments straight through, so no state is kept between calls.
 */
package com.syvero.toon.governmentcontact.provider;

import android.app.Activity;

import com.syvero.toon.governmentcontact.mutual.GovernmentAssist;

public class GovernmentProvider implements IGovernmentProvider {

    /**
     * 政府联络处列表页
     * @param activity
     */
    @Override
    public void openGovernmentContactList(Activity activity) {
        new GovernmentAssist().openGovernmentContactView(activity);
    }

    /**
     * 新增政府联络处跳转
     * @param activity
     * @param add_mode
     * @param unit_status
     */
    @Override
    public void openAddOtherGovernmentUnit(Activity activity, String add_mode, String unit_status, int requestCode) {
        // add_mode, unit_status and requestCode are passed on unchanged and unchecked.
        new GovernmentAssist().openAddOtherGovernmentUnit(activity,add_mode,unit_status,requestCode);
    }
}
