/*
 * Declares a step of a password-recovery flow. The presenter loads the phone number, sends and
 * counts down a code, authenticates the ID card, real name and phone number, and can load a bank
 * list by a type string.
 */
package com.syvero.toonpay.wallet.contract;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

public interface WalletCallBackPasswordOneContract {

    interface View extends IBaseExtraView<Presenter> {

        void showPhone(String phone);

        void updateGetCodeButton(String content, boolean enable, int txtColor, int bkDrawable);

        void showOneButtonNoticeDialog(String content, String btn);
    }

    interface Presenter extends IBasePresenter<View> {

        void loadPhone();

        void sendVerifyCode();

        void cancelCountDownTimer();

        void authAccount(String idCard, String realName, String phoneNo);

        void loadBankList(String type);
    }
}
