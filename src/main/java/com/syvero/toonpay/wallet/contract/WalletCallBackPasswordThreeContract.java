/*
 * Declares the final password step. The presenter compares the two entries along with the verify
 * code and the accumulated input object. It then clears the input, shows a notice, or closes this
 * and the previous activity.
 */
package com.syvero.toonpay.wallet.contract;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toonpay.wallet.bean.TNPWalletResetPayPasswordInfoVerifyInput;

public interface WalletCallBackPasswordThreeContract {

    interface View extends IBaseExtraView<Presenter> {

        void finishAndCancelPreviousActivity();

        void showOneButtonNoticeDialog(String notice);

        void clearInputPwd();

    }

    interface Presenter extends IBasePresenter<View> {

        /**
         * Gets both password entries as well as the code and the input object, so the match check
         * and the submission happen in one call.
         */
        void checkPwd(String pwdOne, String pwdTwo, String verifyCode, TNPWalletResetPayPasswordInfoVerifyInput input);

    }
}
