/*
 * Declares the wallet home screen. The presenter refreshes the balance, card text and item list
 * through the view's show methods in initWhenShow. Each other presenter method opens one wallet
 * feature screen.
 */
package com.syvero.toonpay.wallet.contract;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toonpay.wallet.bean.TNPGetAccountInfoOutput;
import com.syvero.toonpay.wallet.bean.TNPHomeItemsOutput;

import java.util.List;

public interface WalletHomeNewContract {
    interface View extends IBaseExtraView<Presenter> {

        void showWalletBalance(String balance);

        void showWalletBankCard(String cardText);

        void showItems(List<TNPHomeItemsOutput> itemList);

        /**
         * The view exposes a getter and an initializer for the TNPGetAccountInfoOutput, so the
         * presenter can read and replace the account info that the view holds.
         */
        TNPGetAccountInfoOutput getInfoOutPut();

        void initInfoOutPut(TNPGetAccountInfoOutput output);
    }

    /**
     * Extends raw IBasePresenter, so it is not bound to this View type.
     */
    interface Presenter extends IBasePresenter {

        void initWhenShow();

        void openLuckMoneyReceiveAndSendListActivity();

        void openWalletIdentityVerifiedActivity();

        void openWalletTradingListActivity();

        void openWalletMyBankCardListActivity();

        void openWalletPaymentManagementActivity();

        void openWalletGatheringActivity();

        void openWalletPayActivity();

        void openWalletRechargingActivity();

        void openWalletWithdrawActivity();
    }
}
