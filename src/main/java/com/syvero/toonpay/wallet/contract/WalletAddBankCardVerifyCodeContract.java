/*
 * Declares verification-code entry keyed by a bank card number. The presenter formats the phone,
 * sends and checks codes, and reports through onVerifyCodeSuccess. It restyles the get-code button
 * through updateGetCodeButton, passing text, an enabled flag, and colour and drawable ints.
 */
package com.syvero.toonpay.wallet.contract;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

public interface WalletAddBankCardVerifyCodeContract {
    interface View extends IBaseExtraView<Presenter> {
        void showPhone(String phone);

        void updateGetCodeButton(String content, boolean enable, int txtColor, int bkDrawable);

        void onVerifyCodeSuccess();

        void showOneButtonNoticeDialog(String message, String btnText);
    }

    interface Presenter extends IBasePresenter<View> {
        void formPhoneNo(String bankCardNo);

        void sendVerifyCode(String bankCardNo);

        void codeVerify(String bankCardNo, String verifyCode);

        /**
         * Exposed so the view can stop the presenter's countdown from outside.
         */
        void cancelCountDownTimer();
    }
}
