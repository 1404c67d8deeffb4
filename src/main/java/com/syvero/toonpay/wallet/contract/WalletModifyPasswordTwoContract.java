/*
 * Declares a password confirmation step: the presenter receives both entries in one checkPwd call,
 * and the view adds nothing.
 */
package com.syvero.toonpay.wallet.contract;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

public interface WalletModifyPasswordTwoContract {
    interface View extends IBaseExtraView<Presenter> {
    }

    interface Presenter extends IBasePresenter<View> {

        void checkPwd(String pwdOne,String pwdTwo);
    }

    interface Model {
    }
}
