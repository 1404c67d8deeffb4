/*
 * Declares the withdraw screen's roles. The Presenter handles clicks, activity results and the
 * withdraw call for a bank card number. The View shows the bank's name, icon and details, the
 * withdrawable balance and the amount, and enables the button. The View also takes a TextWatcher
 * supplied from outside and returns the entered amount through getWithdrawMoney.
 */
package com.syvero.toonpay.wallet.contract;

import android.content.Intent;
import android.text.TextWatcher;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

public interface WalletWithdrawContract {

    interface Presenter extends IBasePresenter{

        void openWalletWithdrawStateActivity();

        void onActivityResult(int requestCode, int resultCode, Intent data);

        void onCheckClick();

        void onNextStepClick();

        void onWithdrawAllClick();

        void openWalletCallBackPasswordOneActivity();

        void onAddBankClick();

        void setRefreshReceiver();

        void withdraw(String bankCardNum);
    }

    interface View extends IBaseExtraView<Presenter>{

        void showBankLayout(boolean isShow);

        void showBankName(String bankName);

        void showBankContent(String bankContent);

        void showPopWindow();

        void setTextWatcherClick(TextWatcher watcherClick);

        void setButtonEnabled(boolean isClickable);

        void setWithdrawMoney(String withdrawMoney);

        void showBankIcon(String bankIcon);

        String getWithdrawMoney();

        void showWithdrawBalance(String withdrawBalance);

        void resetText(String balance);
    }
}
