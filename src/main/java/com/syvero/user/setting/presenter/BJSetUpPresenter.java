/*
 * Replaces SetUpPresenter's settings list with exactly two fixed entries, ids 11 and 12, which
 * carry Chinese labels for managing common information and common addresses.
 */
package com.syvero.user.setting.presenter;

import com.syvero.toon.common.base.IBaseView;
import com.syvero.user.common.tnp.TNPUserCommonSettingItem;

import java.util.List;

public class BJSetUpPresenter extends SetUpPresenter {


    public BJSetUpPresenter(IBaseView view) {
        super(view);
    }

    @Override
    public List<TNPUserCommonSettingItem> getListData() {
        // Clearing the inherited list first keeps repeated calls at two entries.
        items.clear();
        TNPUserCommonSettingItem CommonInfo = new TNPUserCommonSettingItem();
        CommonInfo.setId(11);
        CommonInfo.setName("常用信息管理");
        items.add(CommonInfo);

        TNPUserCommonSettingItem CommonPosition = new TNPUserCommonSettingItem();
        CommonPosition.setId(12);
        CommonPosition.setName("常用地址管理");
        items.add(CommonPosition);

        return items;
    }
}
