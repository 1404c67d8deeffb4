/*
 * Declares payment settings. The view shows a mobile number, and the presenter opens
 * change-password, with a flag saying whether one exists, or password recovery.
 */
package com.syvero.toonpay.wallet.contract;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

public interface WalletPaymentManagementContract {
    interface View extends IBaseExtraView<Presenter> {
        void showMobile(final String mobile);
    }

    interface Presenter extends IBasePresenter<View> {
        void openChangePwd(boolean isHave);

        void openCallBackPwd();


    }

    interface Model {

    }
}
