/*
 * Declares one card-adding step as a View/Presenter pair. The presenter reads its Intent, takes
 * the bank name and card number in checkoutCardType, and gets activity results that the view
 * forwards to it.
 */
package com.syvero.toonpay.wallet.contract;

import android.content.Intent;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

public interface WalletAddBankCardFirstOneContract {
    interface View extends IBaseExtraView<Presenter> {
        void showAccountAddress(String accountAddress);
    }

    interface Presenter extends IBasePresenter<View> {
        void setIntentData(Intent intent);

        void updateAccountAddress(String accountAddress);

        void checkoutCardType(String bankName, String cardNo);

        /**
         * Has the same parameters as Activity.onActivityResult, so the hosting activity can pass
         * its results straight through.
         */
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    interface Model{

    }
}
