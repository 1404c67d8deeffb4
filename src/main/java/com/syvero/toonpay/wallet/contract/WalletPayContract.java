/*
 * Declares a top-up screen. The presenter reads the amount from the view, shows the chosen bank
 * card's icon, name and details, and enables the button. It runs a pre-charge, reporting
 * onPreChargeSuccess or onPreChargeFail, and handles activity results and a refresh receiver.
 */
package com.syvero.toonpay.wallet.contract;

import android.content.Intent;
import android.text.TextWatcher;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toonpay.wallet.bean.TNPGetListBindBankCardOutput;
import com.syvero.toonpay.wallet.bean.TNPPreChargeInput;
import com.syvero.toonpay.wallet.bean.TNPPreChargeOutput;

public interface WalletPayContract {
    interface View extends IBaseExtraView<Presenter> {
        /**
         * The amount is pulled from the view on demand as a String, so the presenter parses it at
         * the moment it acts.
         */
        String getPayMoney();

        void showBankLayout(boolean show);

        void showBankIcon(String url);

        void showBankName(String bankName);

        void showBankContent(String numInfo);

        void setButtonEnabled(boolean enable);

        /**
         * Returns the pre-charge output together with the selected card, the amount as an int and
         * the exact input that was sent, so the view can continue without querying the presenter
         * again.
         */
        void onPreChargeSuccess(TNPPreChargeOutput output, TNPGetListBindBankCardOutput selectedCard, int inputMoney, TNPPreChargeInput tnpPreChargeInput);

        void onPreChargeFail(Throwable e);

        void finishSelf();

        void showBankTips(boolean show,String content);

        void resetText(String amount);

        /**
         * The presenter supplies the TextWatcher, so amount edits flow to presenter logic, which
         * can call resetText and setButtonEnabled.
         */
        void setTextWatcherClick(TextWatcher textWatcher);
    }

    interface Presenter extends IBasePresenter {
        void openWalletCallBackPasswordOneActivity();

        void onNextStepClick();

        void onCheckClick();

        void onActivityResult(int requestCode, int resultCode, Intent data);

        void setRefreshReceiver();

        void preChargeNew();

        void onAddBankClick();
    }
}
