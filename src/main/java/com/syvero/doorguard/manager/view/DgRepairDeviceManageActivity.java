/*
 * Hosts the repair management screen as two tabs: unhandled reports and handled reports. Each
 * tab's fragment gets this activity's intent extras as its arguments. The activity keeps exactly
 * one tab marked selected, styles each custom tab's label and indicator, and passes activity
 * results on to the current tab only when that tab is the unhandled list.
 */
package com.syvero.doorguard.manager.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.syvero.doorguard.R;
import com.syvero.doorguard.base.DgBaseTabFragmentActivity;
import com.syvero.doorguard.common.CustomEmptyViewHolder;
import com.syvero.toon.common.ui.view.Header;

import java.util.List;

public class DgRepairDeviceManageActivity extends DgBaseTabFragmentActivity {

    /**
     * Tab ids 0 and 1 match the order in which onPrepareTabSpecs adds the tabs, so each id is also
     * the tab's index in mTabs.
     */
    private static int tabNoDispose = 0;
    private static int tabDisposed = 1;


    private int currentIndex = tabNoDispose;//当前显示的页面

    @Override
    public void setHeaderTitle(Header.Builder builder) {
        builder.setTitle(R.string.dg_comm_repair_device_manage);
    }

    @Override
    public void onBackClick() {
        finish();
    }

    protected void initEmptyView(CustomEmptyViewHolder emptyViewHolder) {
        super.initEmptyView(emptyViewHolder);
        emptyViewHolder.setEmptyInfo(R.string.str_dg_repair_empty_info);
        emptyViewHolder.setEmptyIcon(R.drawable.dg_card_dispatch_no_data);
    }

    @Override
    protected void onPrepareTabSpecs(List<TabSpec> mTabs) {

        // Passing the extras on lets each fragment read community_id and administrator_feed_id
        // from its arguments.
        TabSpec noDisposed = new TabSpec(R.string.str_dg_repair_manage_no_dispose, tabNoDispose, DgRepairDeviceNoDisposeListFragment.class, getIntent().getExtras());
        noDisposed.setListener(this);

        TabSpec disposed = new TabSpec(R.string.str_dg_repair_manage_disposed, tabDisposed, DgRepairDeviceDisposedListFragment.class, getIntent().getExtras());
        disposed.setListener(this);

        mTabs.add(noDisposed);
        mTabs.add(disposed);
    }

    @Override
    protected View getCustomTabView(int index) {
        View view = LayoutInflater.from(this).inflate(R.layout.dg_tab_gray_blue_view_layout, null);
        TextView tab_name = (TextView) view.findViewById(R.id.tv_tab_name);
        view.findViewById(R.id.v_tab_indicator);

        if (mTabs != null && mTabs.size() > 0) {
            DgBaseTabFragmentActivity.TabSpec tab = mTabs.get(index);
            // The text resource is set first, and a non-empty plain-text label on the spec then
            // replaces it.
            tab_name.setText(tab.getmTextResId());
            if (!TextUtils.isEmpty(tab.getText())) {
                tab_name.setText(tab.getText());
            }
        }

        return view;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-marks the current tab as selected on every resume and hides the base empty view,
        // because each fragment shows its own.
        mTabs.get(getCurrentTabIndex()).setSelected(true);
        hideEmptyView();
    }

    @Override
    public void onTabClick(int tabIndex) {
        currentIndex = tabIndex;
        if (mTabs != null && mTabs.size() > 0) {
            // Every other tab is deselected before the clicked one is selected, which keeps a
            // single highlighted tab.
            for (int i = 0; i < mTabs.size(); i++) {
                if (i != tabIndex) {
                    mTabs.get(i).setSelected(false);
                }
            }
            mTabs.get(tabIndex).setSelected(true);
        }

    }

    @Override
    public void onTabSelect(View tabView, boolean selected) {
        // Label and indicator both receive the selected state, so their selector drawables change
        // together.
        tabView.findViewById(R.id.tv_tab_name).setSelected(selected);
        tabView.findViewById(R.id.v_tab_indicator).setSelected(selected);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results from the screens launched with request code 601 reach only the unhandled-list
        // fragment, and only while it is the current tab.
        if(mTabs.get(getCurrentTabIndex()).getFragment() instanceof DgRepairDeviceNoDisposeListFragment){
            mTabs.get(getCurrentTabIndex()).getFragment().onActivityResult(requestCode,resultCode,data);
        }
    }
}
