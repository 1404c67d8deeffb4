/*
 * Defines a settings-list screen. The presenter supplies the setting items, opens the address,
 * skin and consult pages, and clears the local cache, while the view handles item clicks by
 * position.
 */
package com.syvero.user.setting.contract;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.user.common.tnp.TNPUserCommonSettingItem;

import java.util.List;

public interface SetUpContract {
    public interface View extends IBaseExtraView<Presenter> {

        void onItemClick(int position);
    }


    public interface Presenter extends IBasePresenter {

        List<TNPUserCommonSettingItem>  getListData();

        void openPersonalAddress();

        void openPersonalSkin();

        void openPersonalConsult();

        void clearLocalCache();

    }
}
