/*
 * Declares the payment password prompt. The presenter checks the entered password, and the view
 * gets the same password string back through showSuccessCallback or an error dialog.
 */
package com.syvero.toonpay.wallet.contract;

import com.syvero.toon.common.base.IBasePresenter;

public interface WalletPayInputPasswordContract {

    /**
     * Extends no base interface, so it has no presenter binding. Loading is shown and hidden by
     * explicit calls.
     */
    interface View{
        void showSuccessCallback(String payPassword);

        void showErrorDialog(boolean noTryCount);

        void showLoadingDialog(boolean show);

        void dismissLoadingDialog();
    }

    interface Presenter extends IBasePresenter{
        void checkTradePassword(String passWord);
    };

}
