/*
 * The model requests a mobile verification code as an observable. The presenter commits, checks a
 * code for a mobile number and toon id, and exposes the current telephone code and mobile. The
 * view supplies the new and confirmed passwords, toon id and password token, and shows toasts and
 * two kinds of one-button notice dialog.
 */
package com.syvero.toonauth.authentication.contract;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.user.common.tnp.TNPUserSendVCodeBeforeLoginInput;
import com.syvero.user.common.tnp.TNPUserSendVCodeBeforeLoginOutput;

import rx.Observable;

/**
 * @description 激活检测
 */
public interface ConfirmAuthenticationContract {
    interface Model {
        Observable<TNPUserSendVCodeBeforeLoginOutput> getMobileAuthCode(TNPUserSendVCodeBeforeLoginInput input);

    }

    interface Presenter extends IBasePresenter {

        void commit();

        void checkAuthCode(String mobile, String authCode, String toonId);

        String getTelCode();

        String getMobile();

    }

    interface View extends IBaseExtraView<Presenter> {
        String getNewPassWord();

        String getConfirmPassWord();

        String getToonId();

        void showOneButtonNoticeDialog(String title, String content);

        void showLoseDateNoticeDialog(String title, String content);

        void showToast(String message);

        String getPwdToken();

    }
}
