/*
 * Contract for a screen that lists admin community results, or shows an empty state, loaded
 * through the presenter's initData.
 */
package com.syvero.doorguard.manager.contract;

import com.syvero.doorguard.base.DgBasePresenter;
import com.syvero.doorguard.user.bean.TNPDoorGuardAdminCommunityResult;
import com.syvero.toon.common.base.IBaseExtraView;

import java.util.List;

public interface DoorGuardSettingActivityContract {

    interface View extends IBaseExtraView {

        /**
         * 展示列表
         * @param telResultBeanList
         */
        void showListData(List<TNPDoorGuardAdminCommunityResult> telResultBeanList);

        /**
         * 展示空数据
         */
        void showEmptyView();

    }

    /**
     * Presenter is an abstract class over DgBasePresenter rather than an interface, and initData
     * has an empty default body, so a subclass that does not override it loads nothing.
     */
    abstract class Presenter extends DgBasePresenter<View> {

        /**
         * 加载数据
         */
        public void initData() {};

    }
}
