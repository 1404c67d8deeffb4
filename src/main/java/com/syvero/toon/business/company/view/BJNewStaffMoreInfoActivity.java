/*
 * Variant of the new-staff info screen that hides the staff level row, its name and its icon once
 * the parent has built the view. Whenever a non-null level is shown, it keeps the name and the
 * icon hidden.
 */
package com.syvero.toon.business.company.view;

import android.view.View;

public class BJNewStaffMoreInfoActivity extends NewStaffMoreInfoActivity {

    @Override
    protected void initView() {
        super.initView();
        mStaffLevelRL.setVisibility(View.GONE);
        mStaffLevelNameTextView.setVisibility(View.GONE);
        mStaffLevelIV.setVisibility(View.GONE);
    }

    @Override
    protected void showStaffCardLevel(Level staffCardLevel) {
        // A null level changes nothing here.
        if (staffCardLevel != null) {
            mStaffLevelNameTextView.setVisibility(View.GONE);
            mStaffLevelIV.setVisibility(View.GONE);
        }
    }
}
