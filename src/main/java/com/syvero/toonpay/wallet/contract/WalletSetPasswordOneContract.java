/*
 * Declares setting a new password: one entry plus a flag that selects the alternate UI variant.
 */
package com.syvero.toonpay.wallet.contract;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

public interface WalletSetPasswordOneContract {
    interface View extends IBaseExtraView<Presenter> {
    }

    interface Presenter extends IBasePresenter<View> {

        void checkPwd(String pwdOne,boolean isExtraUI);
    }

    interface Model {
    }
}
