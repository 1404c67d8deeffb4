/*
 * Backs a tabbed staff management screen, keeping the organization name and admin entity from the
 * intent for the title, for creating a staff card and for closing with RESULT_OK. When a result
 * comes back that is not RESULT_OK, it drops the in-memory lists of the StaffListFragment tabs and
 * asks the current tab to refresh itself through onTabClick.
 */
package com.syvero.toon.business.company.presenter;

import android.app.Activity;
import android.content.Intent;

import com.syvero.org.R;
import com.syvero.toon.business.company.contract.StaffListManageContract;
import com.syvero.toon.business.company.mutual.OpenCompanyAssist;
import com.syvero.toon.business.company.view.StaffListFragment;
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.base.BaseFragmentActivity;
import com.syvero.toon.router.provider.app.OrgAdminEntity;

import java.util.ArrayList;
import java.util.List;

public class StaffListManagePresenter implements StaffListManageContract.Presenter {

    private StaffListManageContract.View mView;
    private String orgName;
    private OrgAdminEntity entity;

    public StaffListManagePresenter(StaffListManageContract.View view) {
        this.mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void onIntentInit(Intent intent) {

        orgName = intent.getStringExtra("orgName");
        entity = (OrgAdminEntity) intent.getSerializableExtra("orgAdminEntity");
    }

    @Override
    public void onCreatePresenter() {

    }

    @Override
    public void onResumePresenter() {

    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
        entity = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A RESULT_OK result is ignored; any other result code clears the tab caches and refreshes
        // the visible tab.
        if (mView == null || resultCode == Activity.RESULT_OK) return;
        clearAllCacheInMemory();

        ArrayList<BaseFragmentActivity.TabSpec> tabSpecs = mView.getTabs();
        // The refresh is skipped when there are no tabs or when the current index falls outside
        // them.
        if (tabSpecs == null || tabSpecs.size() == 0
                || mView.getCurrentTabIndex() >= tabSpecs.size()) return;
        //当前界面刷新
        tabSpecs.get(mView.getCurrentTabIndex()).getFragment().onTabClick();
    }

    private void clearAllCacheInMemory() {

        if (mView == null) return;
        List<BaseFragmentActivity.TabSpec> tabSpecs = mView.getTabs();
        // Clearing is skipped when there are no tabs or more than three, since size() - 1 > 2
        // means size() > 3.
        if (tabSpecs == null || tabSpecs.size() == 0
                || tabSpecs.size() - 1 > 2) return;
        for (BaseFragmentActivity.TabSpec tabSpec : tabSpecs) {
            clearSingleCacheInMemory(tabSpec);
        }
    }

    private void clearSingleCacheInMemory(BaseFragmentActivity.TabSpec tabSpec) {

        if (tabSpec == null) return;

        BaseFragment fragment = tabSpec.getFragment();
        // Only StaffListFragment tabs hold a cached staff list; other fragments are left alone.
        if (fragment == null || !(fragment instanceof StaffListFragment)) return;

        StaffListFragment staffFragment = (StaffListFragment) fragment;
        staffFragment.clearStaffDataInCache();
    }

    @Override
    public String getCompanyTitle() {

        // The admin entity's company name takes precedence, and the intent's orgName is used only
        // when no entity was passed.
        return entity != null ? entity.getCompanyName() : orgName;
    }

    @Override
    public void back() {

        ((Activity) mView.getContext()).setResult(Activity.RESULT_OK);
        ((Activity) mView.getContext()).finish();
    }

    @Override
    public void openCreateStaffActivity() {

        // A missing entity or a company id of 0 shows the net_error prompt instead of opening the
        // create screen with request code 500.
        if (entity == null || entity.getComId() == 0) {
            mView.showTextViewPrompt(R.string.net_error);
            return;
        }

        new OpenCompanyAssist().openStaffCardCreateActivity(
                "", (Activity) mView.getContext(), 500, entity);
    }
}
