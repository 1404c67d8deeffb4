/*
 * Defines the MVP contract for the pay-result screen. The presenter turns a WalletPayResultBean
 * into view calls for status, time, icon, amount, order number and detail. complete takes the
 * cashier output when the user finishes.
 */
package com.syvero.toonpay.cashierdesk.contract;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toonpay.cashierdesk.bean.TNPWalletCashiersOutput;
import com.syvero.toonpay.wallet.bean.WalletPayResultBean;

public interface WalletPayResultContract {
    interface Presenter extends IBasePresenter {

        void initDataView(WalletPayResultBean bean);

        void complete(TNPWalletCashiersOutput outputForm);
    }

    interface View extends IBaseExtraView<Presenter> {

        void showStatus(String str);

        void showOrderTime(String str);

        void showImageIcon(boolean isImage);

        void showTradeMoney(String num);

        void showTradeOrder(String str);

        void showOrderDetail(String str);
    }
}
