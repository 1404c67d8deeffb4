/*
 * Hosts the font-size settings fragment in a FrameLayout built in code, because the activity has
 * no layout file. The container's id is saved with the instance state, so after recreation the
 * fragment manager can put its restored fragment back into a container with the same id.
 */
package com.syvero.user.setting.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.FrameLayout;

import com.syvero.toon.common.base.BaseActivity;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;

/**
 * 字体大小设置页: 自己承载 SetFontSizeFragment
 */
public class SetFontSizeActivity extends BaseActivity {

    private static final String KEY_CONTAINER_ID = "font_size_container_id";

    private int mContainerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // A new id is generated only on first launch. On recreation the saved id is reused,
        // because restored fragments look up their container by the old id.
        mContainerId = savedInstanceState != null && savedInstanceState.containsKey(KEY_CONTAINER_ID)
                ? savedInstanceState.getInt(KEY_CONTAINER_ID) : android.view.View.generateViewId();
        container.setId(mContainerId);
        setContentView(container);
        // The fragment is added only on first creation. After a restore, the manager already
        // re-adds it, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            Fragment fragment = (Fragment) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(SetFontSizeFragment.class);
            getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commit();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_CONTAINER_ID, mContainerId);
    }
}
