/*
 * Declares the View and Presenter for a password check during card adding. The view passes the
 * launching Intent and the entered string to the presenter, which answers through showErrorDialog
 * or resetInput.
 */
package com.syvero.toonpay.wallet.contract;

import android.content.Intent;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

public interface WalletAddBankCardCheckPwdContract {
    interface View extends IBaseExtraView<Presenter> {
        void showErrorDialog(boolean noTryCount);

        void resetInput();
    }

    interface Presenter extends IBasePresenter<View> {
        void setIntentData(Intent intent);

        void checkPwd(String result);

        void openCallBackPwd();
    }

    interface Model {
    }
}
