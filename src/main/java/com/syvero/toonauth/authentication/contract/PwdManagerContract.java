/*
 * Contract for the password management screen. The model checks a password, reads email status and
 * sets switch status, each through an observable. The presenter drives the switch display,
 * password checking, password changing and error dialogs, and exposes phone and user id. The view
 * shows toasts and one- or two-button dialogs, including one with an edit field, and redraws the
 * switch.
 */
package com.syvero.toonauth.authentication.contract;

import android.content.Context;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.user.common.tnp.TNPUserCheckPasswordAfterLoginInput;
import com.syvero.user.common.tnp.TNPUserCheckPasswordAfterLoginOutput;
import com.syvero.user.common.tnp.TNPUserGetEmailStatusInput;
import com.syvero.user.common.tnp.TNPUserGetEmailStatusOutput;
import com.syvero.user.common.tnp.TNPUserSetPasswordInput;
import com.solbeto.router.operators.CPromise;

import rx.Observable;

public interface PwdManagerContract {
    interface Presenter extends IBasePresenter {
        void showSwitchStatus();

        boolean getLoginPwd();

        void checkPassword(final String password);

        void openChangePassword();

        void setSwitchStatus(final String opertionType, final boolean isBool);

        void showErrorDialog();

        boolean getSetPasswordSwitch();

        void onResult();

        void updateImage();

        String getPhone();

        String getUserId();
    }

    interface View extends IBaseExtraView<Presenter> {

        /**
         * Dialogs return a CPromise instead of taking a listener, so the caller acts on the user's
         * choice through that promise.
         */
        CPromise showTwoButtonNoticeDialog(String title, String msg, String cancel);

        void showToast(String message);

        CPromise showTwoButtonHaveEtDialog(Context context, String title, String hint, String cancel, String msg , String confirm);

        void updateSwitchBg(boolean isBool);

        void hasRealAuthPassword(boolean isBool);

        void showOneButtonNoticeDialog(String title, String content);
    }

    interface Model {
        Observable<TNPUserCheckPasswordAfterLoginOutput> checkPassword(final TNPUserCheckPasswordAfterLoginInput input);

        Observable<TNPUserGetEmailStatusOutput> getEmailStatus(TNPUserGetEmailStatusInput tnpUserGetEmailStatusInput);

        /**
         * Observable<Object> carries no typed result, so subscribers can rely only on whether it
         * succeeds or fails.
         */
        Observable<Object> setSwitchStatus(final TNPUserSetPasswordInput tnpUserSetPasswordInput);
    }
}
