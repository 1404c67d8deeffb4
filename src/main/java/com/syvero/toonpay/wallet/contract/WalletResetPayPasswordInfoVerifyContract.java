/*
 * Declares info verification for a payment password reset. The presenter checks the ID card, phone
 * and code, and loads stored info for initDefaultInfo. On success it hands the view a filled input
 * object.
 */
package com.syvero.toonpay.wallet.contract;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toonpay.wallet.bean.TNPWalletResetPayPasswordInfoVerifyInput;

public interface WalletResetPayPasswordInfoVerifyContract {
    interface View extends IBaseExtraView<Presenter> {
        /**
         * The verified data comes back as the input object used by the later reset steps.
         */
        void onVerifyInfoSuccess(TNPWalletResetPayPasswordInfoVerifyInput outPut);

        void onVerifyInfoFail();

        void finished();

        void initDefaultInfo();
    }

    interface Presenter extends IBasePresenter<View> {
        void verifyInfo(String idCard,String phoneNo, String verifyCode);
        void loadAndParseInfo();
    }

    interface Model {
    }
}
