/*
 * Declares the roles for a card key detail screen. The Presenter looks up keys by a card's serial
 * number, and the View is given a DoorGuardCardKeyDetailAdapter to display.
 */
package com.syvero.doorguard.user.contract;

import com.syvero.doorguard.user.adapter.DoorGuardCardKeyDetailAdapter;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

public interface DoorGuardCardKeyDetailActivityContract {
    interface Presenter extends IBasePresenter {
        /**
         * 根据卡的序列号查询钥匙信息
         *
         * @param cardId
         */
        void getSpecifiedKeyList(String cardId);
    }

    interface View extends IBaseExtraView {
        /**
         * 设置列表适配器
         *
         */
        void setAdapter(DoorGuardCardKeyDetailAdapter adapter);
    }
}
