/*
 * Declares a password entry step. The presenter checks two entries and a verify code, and the view
 * shows a notice or clears the entry through reInput.
 */
package com.syvero.toonpay.wallet.contract;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

public interface WalletModifyPasswordThreeContract {
    interface View extends IBaseExtraView<Presenter> {

        void showOneButtonNoticeDialog(String message);

        void reInput();

    }

    interface Presenter extends IBasePresenter<View> {

        /**
         * The verify code travels with both entries, so this one call has everything needed for
         * the step.
         */
        void checkPwd(String pwdOne, String pwdTwo, String verifyCode);
    }

    interface Model {
    }
}
