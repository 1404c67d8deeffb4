/*
 * Declares the first step of a password change. The presenter reads its Intent, checks the entered
 * string, and answers with an error dialog, a two-button prompt or a one-button notice.
 */
package com.syvero.toonpay.wallet.contract;

import android.content.Intent;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

public interface WalletModifyPasswordOneContract {
    interface View extends IBaseExtraView<Presenter> {
        void showErrorDialog(boolean noTryCount);

        void showDialogPromptByTwoBtnHaveCallBack(String message, String btnText);

        void showOneButtonNoticeDialog(String message);
    }

    interface Presenter extends IBasePresenter<View> {
        void setIntentData(Intent intent);

        void checkPwd(String result);

        void openCallBackPwd();
    }

    interface Model {
    }
}
