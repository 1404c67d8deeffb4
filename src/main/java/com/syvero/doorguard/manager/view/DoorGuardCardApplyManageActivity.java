/*
 * Hosts the administrator's application lists as two tabs, pending and processed, and hands each
 * tab fragment the extras of the launching intent. onTabClick records the clicked index, clears
 * every other tab's selection and marks the clicked one. onTabSelect then applies that state to
 * the tab's name and indicator views. onActivityResult forwards results only when the pending-list
 * fragment is the current tab.
 */
package com.syvero.doorguard.manager.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.syvero.doorguard.R;
import com.syvero.doorguard.base.DgBaseTabFragmentActivity;
import com.syvero.toon.common.ui.view.Header;

import java.util.List;

/**
 * 申请表管理
 */
public class DoorGuardCardApplyManageActivity extends DgBaseTabFragmentActivity {

    /**
     * These values serve both as tab ids and as positions in mTabs.
     */
    private static int tabNoDispose = 0;   //待处理
    private static int tabDisposed = 1;  //已处理

    private String title;

    private int currentIndex = tabNoDispose;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        title = getIntent().getStringExtra("title");
    }

    @Override
    public void setHeaderTitle(Header.Builder builder) {
        builder.setTitle(title);
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    protected void onPrepareTabSpecs(List<TabSpec> mTabs) {
        // Both fragments receive the same extras, including the title read in initDataFromFront.
        TabSpec today = new TabSpec(R.string.dg_card_apply_list_no_dispose, tabNoDispose,
                DgCardApplyNoDisposeListFragment.class, getIntent().getExtras());
        today.setListener(this);
        TabSpec further = new TabSpec(R.string.dg_card_apply_list_dispose, tabDisposed,
                DgCardApplyDisposedListFragment.class, getIntent().getExtras());
        further.setListener(this);

        mTabs.add(today);
        mTabs.add(further);
    }

    @Override
    protected View getCustomTabView(int index) {
        // The label comes from the tab's string resource, and a non-empty text on the tab replaces
        // it.
        View view = LayoutInflater.from(this).inflate(R.layout.dg_tab_gray_blue_view_layout, null);
        TextView tabName = (TextView) view.findViewById(R.id.tv_tab_name);
        View indicator = view.findViewById(R.id.v_tab_indicator);
        if (mTabs != null && mTabs.size() > 0) {
            TabSpec tab = mTabs.get(index);
            tabName.setText(tab.getmTextResId());
            if (!TextUtils.isEmpty(tab.getText())) {
                tabName.setText(tab.getText());
            }
        }
        return view;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-marks the tab of the page shown (clicked or swiped to) when the screen returns to the
        // foreground.
        mTabs.get(getCurrentTabIndex()).setSelected(true);
    }

    @Override
    public void onTabClick(int tabIndex) {
        // Deselecting all the other tabs before selecting this one leaves exactly one tab marked.
        currentIndex = tabIndex;
        if (mTabs != null && mTabs.size() > 0) {
            for (int i = 0; i < mTabs.size(); i++) {
                if (i != tabIndex) {
                    mTabs.get(i).setSelected(false);
                }
            }
            mTabs.get(tabIndex).setSelected(true);
        }
    }

    @Override
    public void onTabSelect(View view, boolean isSelect) {
        view.findViewById(R.id.tv_tab_name).setSelected(isSelect);
        view.findViewById(R.id.v_tab_indicator).setSelected(isSelect);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are forwarded only while the current tab holds the pending-list fragment;
        // otherwise they are dropped.
        if (mTabs.get(getCurrentTabIndex()).getFragment() instanceof DgCardApplyNoDisposeListFragment){
            mTabs.get(getCurrentTabIndex()).getFragment().onActivityResult(requestCode, resultCode, data);
        }
    }
}
