/*
 * Hosts a single AppDisplayFragment inside the tabbed BaseFragmentActivity shell, with the tab bar
 * hidden and the pager filling the screen. Events the fragment does not get on its own are
 * forwarded to the current fragment: activity results, restart, back presses and orientation
 * changes. Permission callbacks go to an optional OnPersionResult listener after the base class
 * has handled them.
 */
package com.syvero.toon.apps.view;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvero.mwap.R;
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.base.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class AppDisplayActivity extends BaseFragmentActivity {

    public static final int INDEX_FIRST = 0; // 第一个tab

    private OnPersionResult onPersionResult;

    @Override
    public void onPrepareTabSpecs(ArrayList<TabSpec> tabs) {
        TabSpec tab = new TabSpec(R.string.defalut_title, null, INDEX_FIRST, AppDisplayFragment.class);
        tabs.add(tab);
    }

    @Override
    protected void onCreate(Bundle arg0) {
        // Assigned ahead of super.onCreate so the default tab index is in place before the base
        // setup runs.
        mDefTabIndex = INDEX_FIRST;
        super.onCreate(arg0);
        findViewById(R.id.tab_container).setVisibility(View.GONE);
        BaseFragment baseFragment = getCurrentFragment();
        if (baseFragment != null && getIntent() != null) {
            // The launching Intent's extras become the fragment's arguments, which is where
            // AppDisplayFragment looks for its OPEN_APP_INFO entry.
            baseFragment.setArguments(getIntent().getExtras());
        }
    }

    @Override
    public void setCustomViewPagerMarginBottom() {
        if (mViewPager != null) {
            // -1 is MATCH_PARENT for both width and height, so the pager fills the parent with no
            // bottom margin left for the hidden tab bar.
            mViewPager.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Runs after the base teardown; any exception from swapping in the view_null layout is
            // printed and ignored.
            setContentView(R.layout.view_null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (getCurrentFragment() != null) {
            getCurrentFragment().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // instanceof is false for null, so no separate null check is needed here.
        if (getCurrentFragment() instanceof AppDisplayFragment) {
            ((AppDisplayFragment) getCurrentFragment()).onRestart();
        }
    }

    @Override
    public void onPermissionGranted(List<String> perms) {
        super.onPermissionGranted(perms);
        if (onPersionResult != null) {
            onPersionResult.onPermissionGranted(perms);
        }
    }

    @Override
    public void onPermissionDenied(List<String> perms) {
        super.onPermissionDenied(perms);
        if (onPersionResult != null) {
            onPersionResult.onPermissionDenied(perms);
        }
    }

    public interface OnPersionResult {

        void onPermissionGranted(List<String> perms);

        void onPermissionDenied(List<String> perms);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the activity closes only when the fragment
        // finishes it.
        if (getCurrentFragment() instanceof AppDisplayFragment) {
            ((AppDisplayFragment) getCurrentFragment()).onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //竖屏显示标题，横屏隐藏标题
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            BaseFragment baseFragment = getCurrentFragment();
            if (baseFragment != null && baseFragment instanceof AppDisplayFragment) {
                AppDisplayFragment fragment = (AppDisplayFragment) baseFragment;
                fragment.showHeadView();
            }
        } else {
            BaseFragment baseFragment = getCurrentFragment();
            if (baseFragment != null && baseFragment instanceof AppDisplayFragment) {
                AppDisplayFragment fragment = (AppDisplayFragment) baseFragment;
                fragment.hideHeadView();
            }
        }
    }
}
