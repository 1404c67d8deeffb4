/*
 * Defines the MVP contract for the pay-method screen. The presenter receives the order form
 * through initData, handles back presses, row clicks, activity results, confirmation and the
 * password screen, and is told onRestart. The view draws the pay-method list, the pay button
 * state, the amount, the subject name and a popup.
 */
package com.syvero.toonpay.cashierdesk.contract;

import android.content.Intent;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toonpay.cashierdesk.bean.TNPGetListPayMethodOutput;
import com.syvero.toonpay.cashierdesk.bean.WalletCreatePayOrderInputForm;

import java.util.List;

public interface WalletCashiersContract {
    interface Presenter extends IBasePresenter {
        void initData(WalletCreatePayOrderInputForm payOrder);

        void onBackClicked();

        void onItemClick(int position);

        void onActivityResult(int requestCode, int resultCode, Intent data);

        void confirmPay();

        void openWalletCallBackPasswordOneActivity();

        void setPayKey(String merNo);

        void onRestart();
    }

    interface View extends IBaseExtraView<Presenter> {

        /**
         * Receives the whole list each time, matching WalletCashiersAdapter.setNotifyData.
         */
        void updataListView(List<TNPGetListPayMethodOutput> list);

        void setPayButtonStatus(boolean isNoCheck);

        void showPayMoney(String totalPrice);

        void showPayName(String subject);

        void showPopWindow();
    }
}
