/*
 * Declares confirming a new password. Both entries and the UI flag go to checkPwd, and the view
 * can be finished.
 */
package com.syvero.toonpay.wallet.contract;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

public interface WalletSetPasswordTwoContract {
    interface View extends IBaseExtraView<Presenter> {
        void finished();
    }

    interface Presenter extends IBasePresenter<View> {
        void checkPwd(String pwdOne,String pwdTwo,boolean isExtraUI);

    }

    interface Model {
    }
}
