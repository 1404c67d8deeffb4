/*
 * Contract for two per-community card settings, a grant switch and an automatic-send switch. The
 * Model reads and writes each one as a raw Observable, the Presenter pairs a getter and a sender
 * for each setting, and the View reports the results and supplies the values to send.
 */
package com.syvero.doorguard.manager.contract;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

import rx.Observable;

/**
 * 卡片设置的契约类
 */
public interface DoorGuardCardTypeSettingContract {

    interface Model {
        Observable doGetAdminCardGrantSetting(String communityId);
        Observable doPostAdminCardGrantSetting(String communityId,int grant);
        Observable doGetAdminCardAutoSendSetting(String communityId);
        Observable doPostAdminCardAutoSendSetting(String communityId,int automaticSendCard);
    }

    interface Presenter extends IBasePresenter {

        void setView(DoorGuardCardTypeSettingContract.View view);

        void getAdminAutoSendState();

        void getAdminSwitchGrantCardGet();

        void sendAdminAutoSendState();

        void sendAdminSwitchGrantCardSet();
    }

    interface View extends IBaseExtraView<Presenter> {
        String getCommunityId();

        void onGetInfoFail();

        /**
         * Takes an Integer, not an int, so the value may be null, and unboxing a null Integer into
         * an int throws a NullPointerException.
         */
        void onGetGrantInfo(Integer data);

        void onGetAutoSendInfo(Integer data);

        void onSendGrantInfoSuccess();

        void onSendGrantInfoFail();

        void onSendAutoSendInfoSuccess();

        void onSendAutoSendInfoFail();

        int getAutoSendState();

        int getAllowGrantGuest();
    }
}
