/*
 * Pairs the About screen view with its presenter: the presenter supplies the setting items and
 * version data and opens the agreement and new-function pages, while the view receives the build
 * version string and clicks on items.
 */
package com.syvero.user.setting.contract;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.user.common.tnp.TNPUserCommonSettingItem;

import java.util.List;

/**
 * @Description: 关于toon
 */

public interface AboutToonContract {
    interface View extends IBaseExtraView<Presenter> {

        void setBuildVersion(String buildVersion);

        void onItemClick(TNPUserCommonSettingItem item);
    }

    interface Presenter extends IBasePresenter {


        /**
         * Returns the items the view lists and later hands back through onItemClick.
         */
        List<TNPUserCommonSettingItem> getListData();

        void setVersionInfo();

        /**
         * 服务用户协议
         */
        void openServiceUserProtocolToon();

        /**
         * 用户协议页面
         */
        void openUserProtocolToon();

        /**
         * 新功能介绍
         */
        void openNewFunctionIntroduction();
    }
}
