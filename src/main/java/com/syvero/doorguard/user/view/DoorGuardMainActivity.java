/*
 * Tab host that declares three pages and lends them one shared loading dialog; its contract's
 * no-data and presenter hooks are left empty and only getContext has content.
 */
package com.syvero.doorguard.user.view;

import android.content.Context;

import com.syvero.doorguard.R;
import com.syvero.doorguard.user.contract.DoorGuardMainActivityContract;
import com.syvero.toon.common.base.BaseFragmentActivity;
import com.syvero.toon.common.ui.view.dialog.view.IssLoadingDialog;

import java.util.ArrayList;

/**
 * Door guard main screen: tabs for opening a door, the user's cards and the unlock history. Each
 * tab page draws its own header; extra BaseFragmentActivity.EXTRA_TAB_INDEX picks the first tab.
 */
public class DoorGuardMainActivity extends BaseFragmentActivity implements DoorGuardMainActivityContract.View {

    private IssLoadingDialog loadingDialog;

    @Override
    public void onPrepareTabSpecs(ArrayList<TabSpec> specs) {
        // Tabs appear in the order they are added here, each with its own title, icon and fragment
        // class.
        specs.add(new TabSpec(R.string.dg_open_lock, R.drawable.dg_tab_open_lock, 0, DoorGuardOpenLockNewFragment.class));
        specs.add(new TabSpec(R.string.dg_card, R.drawable.dg_tab_card, 1, DoorGuardCardFragment.class));
        specs.add(new TabSpec(R.string.dg_history, R.drawable.dg_tab_history, 2, DoorGuardUnlockHistoryFragment.class));
    }

    @Override
    public void showLoadingDialog(boolean cancelable) {
        // One dialog is created on first use and then reused, so repeated calls never stack
        // dialogs; cancelable is applied again on every show.
        if (loadingDialog == null) {
            loadingDialog = new IssLoadingDialog(this);
        }
        loadingDialog.setCancelable(cancelable);
        loadingDialog.show();
    }

    @Override
    public void dismissLoadingDialog() {
        // Does nothing when the dialog was never created or is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showNoDataView(int resId, String key, int width, int height) {
        // the tab pages show their own empty views
    }

    @Override
    public void dismissNoDataView() {
    }

    @Override
    public void setPresenter(Object presenter) {
    }

    @Override
    public Context getContext() {
        return this;
    }
}
