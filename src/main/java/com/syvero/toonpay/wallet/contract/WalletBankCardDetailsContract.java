/*
 * Declares a bank card detail screen. A delete click leads to a password check: the presenter
 * takes the entered string together with the card item. It reports limits through showQuotaEvery
 * and showQuotaDaily, and reports errors or prompts through dialogs.
 */
package com.syvero.toonpay.wallet.contract;

import android.content.Intent;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toonpay.wallet.bean.TNPGetListBindBankCardOutput;

public interface WalletBankCardDetailsContract {

    interface View extends IBaseExtraView<Presenter> {

        void showPopWindow();

        /**
         * The view receives an Intent when it finishes, so it can return data to whoever started
         * it.
         */
        void finished(Intent intent);

        void showQuotaEvery(String money);

        void showQuotaDaily(String money);

        void showDialogPromptByTwoBtnHaveCallBack(String message, String btnTwo);

        void showErrorDialog(boolean noTryCount);
    }

    interface Presenter extends IBasePresenter<View> {

        void openCallBackPwd();

        /**
         * The card item is passed along with the password, so the presenter knows which card the
         * check is for.
         */
        void checkTradePassword(String result,TNPGetListBindBankCardOutput item);

        void removeBankCard(TNPGetListBindBankCardOutput item);

        void deleteBankClick();
    }

    interface Model {

    }
}
