/*
 * Contract for choosing a card exchange mode: the presenter supplies the current join method as a
 * String, stores a new one through updateData and reports which kind of card the page edits.
 */
package com.syvero.toon.business.company.contract;

import com.syvero.toon.business.company.contract.mvpextension.IBaseComPresenter;
import com.syvero.toon.business.company.contract.mvpextension.IBaseComView;

public interface ComExChangeModeSelContract {

    interface View extends IBaseComView<Presenter> {
    }

    interface Presenter extends IBaseComPresenter<View> {
        String getJoinMethod();
        void updateData(String joinMethod);
        /**
         * 是否是员工名片的交换模式修改页面
         */
        boolean isStaffExchangeMode();
    }

    interface Model {
    }
}
