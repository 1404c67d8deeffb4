/*
 * Defines the main settings screen. The presenter lists setting items, opens the account, message,
 * feedback, common and about pages, and gets a phone number for the view to call. It logs out
 * through the model's Observable call.
 */
package com.syvero.user.setting.contract;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.user.common.tnp.TNPUserCommonSettingItem;
import com.syvero.user.common.tnp.TNPUserLogoutInput;

import java.util.List;

import rx.Observable;

public interface SettingContract {
    public interface View extends IBaseExtraView<Presenter> {

        void setViewIsClick(boolean isEndIsClick);

        void callPhone(String phone);
    }

    public interface Model {
        Observable<Object> userQuit(TNPUserLogoutInput info);

    }

    public interface Presenter extends IBasePresenter {

        List<TNPUserCommonSettingItem> getListData();

        void openPersonalAccount();

        void openNewMessageSet();

        void openPersonalFeedback();

        void openCommonSetting();

        void openAboutToon();

        void userQuit();

        void getPhoneNum();

    }
}
