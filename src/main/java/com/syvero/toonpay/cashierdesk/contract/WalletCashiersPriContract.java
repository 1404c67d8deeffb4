/*
 * Defines the MVP pair for a cashier step. next takes a key, the order form and an int type. Back
 * handling also receives the order form.
 */
package com.syvero.toonpay.cashierdesk.contract;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toonpay.cashierdesk.bean.WalletCreatePayOrderInputForm;

public interface WalletCashiersPriContract {
    interface Presenter extends IBasePresenter {

        void next(String key, WalletCreatePayOrderInputForm payOrder, int type);

        void onBackClicked(WalletCreatePayOrderInputForm payOrder);
    }

    interface View extends IBaseExtraView<Presenter> {

    }
}
