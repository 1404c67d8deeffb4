/*
 * Settings presenter that, per its note, refreshes the settings list every time the page is shown,
 * leaving the display to BJSettingFragment.
 */
package com.syvero.user.setting.presenter;

import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.utils.ThreadPool;
import com.syvero.user.setting.view.BJSettingFragment;

/**
 * 北京通设置页: 每次显示时按最新配置刷新列表
 */
public class BJSettingPresenter extends SettingPresenter {

    public BJSettingPresenter(IBaseView mBaseView) {
        super(mBaseView);
    }

    /**
     * Rebuilds the rows from the current config and shows them on the main thread.
     */
    public void updateListData() {
        ThreadPool.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                // The type check runs when the posted task executes, so a view that is not a
                // BJSettingFragment is left untouched.
                if (mView instanceof BJSettingFragment) {
                    ((BJSettingFragment) mView).showSettingView();
                }
            }
        });
    }
}
