/*
 * Hosts one fragment, whose class arrives in the fragmentCls extra, inside a tab-based base
 * activity. onPrepareTabSpecs registers that fragment as the only tab. onCreate hides the tab bar,
 * stretches the pager and hands the intent extras to the fragment as arguments. Back presses and
 * activity results go to the current fragment first.
 */
package com.syvero.map;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.base.BaseFragmentActivity;

import java.util.ArrayList;

public class MapFragmentActivity extends BaseFragmentActivity {

    public static final int INDEX_FIRST = 0;
    private int title;
    private Bundle bundle;
    private Class<? extends BaseFragment> fragmentCls;

    @Override
    protected void onCreate(Bundle arg0) {
        // Assigned before super.onCreate so that title and fragmentCls are already set if the base
        // class asks onPrepareTabSpecs for tabs during that call.
        mDefTabIndex = INDEX_FIRST;
        title = com.syvero.common.R.string.defalut_title;
        bundle = getIntent().getExtras();
        fragmentCls = (Class<? extends BaseFragment>) getIntent().getSerializableExtra("fragmentCls");
        super.onCreate(arg0);
        findViewById(com.syvero.common.R.id.tab_container).setVisibility(View.GONE);
        if (mViewPager != null) {
            mViewPager.setLayoutParams(new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        }
        BaseFragment currentFragment = getCurrentFragment();
        if (bundle != null) {
            // The whole extras bundle, fragmentCls included, becomes the fragment's arguments;
            // with no extras the fragment gets none.
            currentFragment.setArguments(bundle);
        }
    }

    @Override
    public void onPrepareTabSpecs(ArrayList<TabSpec> arg0) {
        TabSpec tab0 = new TabSpec(title, null, INDEX_FIRST, fragmentCls);
        arg0.add(tab0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            fragmentCls = null;
            title = 0;
            bundle = null;
            setContentView(com.syvero.common.R.layout.view_null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // A fragment returning true from onBackPress consumes the event and the activity stays
        // open.
        if (getCurrentFragment() != null && getCurrentFragment().onBackPress()) {
            return;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (getCurrentFragment() != null) {
            getCurrentFragment().onActivityResult(requestCode, resultCode, data);
        }
    }
}
