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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(android.view.View.generateViewId());
        setContentView(container);
        Fragment fragment = (Fragment) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(SetFontSizeFragment.class);
        getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commit();
    }
}
