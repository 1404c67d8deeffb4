/*
 * Declares the main screen's roles as nested interfaces: a View that the presenter drives (tab
 * count, pager index, location, red-dot refresh), a Presenter that adds startup, version check,
 * data sync, location and intent-parsing steps to the base presenter, and a Model that checks the
 * online version. It contains no code, so call order is not fixed here.
 */
package com.syvero.toon.business.main.contract;

import android.content.Intent;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.rxevent.RefreshIndicatorEvent;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.user.common.tnp.TNPOnlineVersion;
import com.syvero.user.common.tnp.TNPOnlineVersionInputForm;

public interface MainFunctionContract {
    /**
     * Bound to its Presenter through IBaseView's type parameter.
     */
    interface View extends IBaseView<Presenter> {

        void initMain();

        /**
         * Reports how many tabs the main screen holds.
         */
        int getTabSize();

        void setLocation(String cityCode);

        void showViewPagerIndex(int position);

        //首页小红点更新
        void refreshIndicator(RefreshIndicatorEvent event);
    }

    /**
     * Extends IBasePresenter with the main screen's operations.
     */
    interface Presenter extends IBasePresenter {

        void initMwap();

        /**
         * 首页数据判断是否有更新数据
         */
        void checkVersion(boolean checkTime);

        /**
         * 版本更新升级表
         */
        void upgradeData();

        /**
         * 保存数据
         */
        void saveData();

        /**
         * 上报用户数据
         */
        void updateData();

        /**
         * 定位
         */
        void location();

        /**
         * 判断是否是新用户
         *
         * @return 是否是新用户
         */
        boolean isNewUser();

        /**
         * 猜你想来此
         *
         * @param screenHeight 屏幕高度
         */
        void guess(int screenHeight);

        void setIsEnterInputPhonenumber();

        void updateAddressBook();

        /**
         * Reads an intent that arrives from a chat push.
         */
        void parseIntentFromChatPush(Intent pushIntent);

        /**
         * Reads the URL carried by an intent.
         */
        void parseIntentUrl(Intent intent);

        void getContactUnReadCount();

        /**
         * 获取personToken
         */
        void getPersonToken();

        void getLocation();
    }

    interface Model {
        /**
         * The result comes back through the ModelListener, not as a return value.
         */
        void checkVersion(TNPOnlineVersionInputForm form, ModelListener<TNPOnlineVersion> modelListener);
    }
}
