/*
 * Declares a card-binding screen. The presenter takes a bank name, a card number and the account
 * info object in getBankCardInfo, receives forwarded activity results, and answers through
 * showAccountAddress and showBindCardName.
 */
package com.syvero.toonpay.wallet.contract;

import android.content.Intent;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toonpay.wallet.bean.TNPGetAccountInfoOutput;

public interface WalletAddBankCardOneContract {

    interface View extends IBaseExtraView<Presenter> {
        void showAccountAddress(String accountAddress);

        void showBindCardName(String  bankCard);
    }

    interface Presenter extends IBasePresenter<View> {

        void updateAccountAddress(String accountAddress);

        void getBankCardInfo(String bankName, String cardNo, TNPGetAccountInfoOutput mInfo);

        void onActivityResult(int requestCode, int resultCode, Intent data);

        /**
         * The only presenter method here that returns a value, so the view can get the String
         * derived from name directly, without a callback.
         */
        String filterName(String name);
    }

    interface Model {
    }
}
