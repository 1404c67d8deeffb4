/*
 * Pairs a view that is told whether door-type setup worked, through onInitSuccess or onInitFail,
 * with a presenter that receives that view through setView and the list of door types through
 * init.
 */
package com.syvero.doorguard.manager.contract;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

import java.util.List;

public interface DoorGuardDoorTypeContract {

    interface View extends IBaseExtraView<Presenter> {
        /**
         * 初始化成功
         */
        void onInitSuccess();

        /**
         * 初始化失败
         */
        void onInitFail();
    }

    /**
     * Presenter extends the raw IBasePresenter, so its view comes in through setView and not
     * through a type parameter.
     */
    interface Presenter extends IBasePresenter {
        /**
         * 设置View对象
         *
         * @param view
         */
        void setView(View view);

        /**
         * 初始化门禁类型
         *
         * @param doorTypes
         */
        void init(List<String> doorTypes);
    }
}
