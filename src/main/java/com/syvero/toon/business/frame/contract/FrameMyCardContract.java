/*
 * Declares the MVP contract for the user's own card page. The Presenter loads card data; opens the
 * editing, setting, QR code and image pages; receives activity results through
 * setActivityForResult; and fetches the plugin and recommended app lists. The View has one show
 * method per card kind (personal, company, staff), plus a blank page and the plugin list.
 */
package com.syvero.toon.business.frame.contract;

import android.content.Intent;
import android.widget.AdapterView;

import com.syvero.toon.business.frame.bean.CardSFViewBean;
import com.syvero.toon.business.frame.bean.CompanySFViewBean;
import com.syvero.toon.business.frame.bean.StaffSFViewBean;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

import java.util.List;

/**
 * 个人名片首页
 */

public interface FrameMyCardContract {

    /**
     * Declares no methods, so any class can implement it without adding code.
     */
    interface Model {

    }

    /**
     * Unlike the other frame presenters, this does not extend FrameBaseContract.Presenter. Its
     * loadData takes a String markNumber where the others take an int type.
     */
    interface Presenter extends IBasePresenter {
        /**
         * 初始化加载数据--先加载再刷新
         *
         * @param feedId
         * @param userId
         */
        void loadData(String feedId, String userId, String markNumber);

        /**
         * 清理数据
         */
        void clearData();

        /**
         * 打开预览页面
         */
        void openCardCompile();

        /**
         * 打开设置页面
         */
        void openCardSetting(String cardId);

        /**
         * 打开二维码页面
         */
        void openQRCode();

        /**
         * 打开设置背景页面
         */
        void openImageSetting(int type);

        /**
         * @param requestCode
         * @param resultCode
         * @param data
         */
        void setActivityForResult(int requestCode, int resultCode, Intent data);

        /**
         * 更新名片数据
         *
         */
        void updateCardData(final String localId, final String cardId);
        /**
         * 打开简介页面
         */
        void openCardBrief(String intent);

        /**
         * 保存本地数据
         */
        void saveData();

        /**
         * 获取名片插件数据
         */
        void getAppPluginData(final String feedId, final String cardId, final String cardName, final String cardMsg);

        /**
         * 获取应用推荐列表
         *
         * @param feedId
         * @param cardId
         * @param cardName
         * @param cardMsg
         * @param appList
         */
        void getAppRecommendList(String feedId, String cardId, String cardName, String cardMsg, List<Object> appList);
    }

    /**
     * setPluginCreativeness takes a String, while the other frame views receive creativeness as an
     * int. showAppPluginData receives the click listener along with the items.
     */
    interface View extends IBaseExtraView<Presenter> {
        /**
         * 展示卡片信息
         */
        void showCardViewData(CardSFViewBean cardBean);

        /**
         * 展示公司名片信息
         *
         * @param cardBean
         */
        void showCompanyData(CompanySFViewBean cardBean);

        /**
         * 展示员工名片信息
         *
         * @param cardBean
         */
        void showStaffViewData(StaffSFViewBean cardBean);


        /**
         * 展示空白页
         */
        void showBlankPage();


        /**
         * 设置插件创造性
         *
         * @param creativeness
         */
        void setPluginCreativeness(String creativeness);

        /**
         * 展示列表数据
         *
         * @param items
         */
        void showAppPluginData(List<?> items, AdapterView.OnItemClickListener itemListener);
    }

}
