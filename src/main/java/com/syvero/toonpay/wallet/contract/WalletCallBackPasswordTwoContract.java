/*
 * Declares a password-recovery step whose view adds nothing. The presenter takes the ID card, the
 * verify code and the shared TNPWalletResetPayPasswordInfoVerifyInput in a single newPwdOne call.
 */
package com.syvero.toonpay.wallet.contract;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toonpay.wallet.bean.TNPWalletResetPayPasswordInfoVerifyInput;

public interface WalletCallBackPasswordTwoContract {

    interface View extends IBaseExtraView<Presenter> {

    }

    interface Presenter extends IBasePresenter<View> {

        void newPwdOne(String idCard, String verifyCode, TNPWalletResetPayPasswordInfoVerifyInput input);
    }
}
