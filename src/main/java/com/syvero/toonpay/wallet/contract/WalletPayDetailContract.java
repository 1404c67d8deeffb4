/*
 * Declares a payment result screen. The presenter is given a WalletDetailBean in initData and
 * fills the title, amount, status, bank text, arrival text, button label and status icon. finish
 * receives the same bean.
 */
package com.syvero.toonpay.wallet.contract;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toonpay.wallet.bean.WalletDetailBean;

public interface WalletPayDetailContract {
    interface Presenter extends IBasePresenter {

        void initData(WalletDetailBean bean);

        void finish(WalletDetailBean bean);
    }

    interface View extends IBaseExtraView<Presenter> {
        void showTitle(String s);

        void showViewVisibility(boolean visible);

        void showBankContent(String content);

        void showPayMoney(String money);

        void showStatus(String status);

        void showWithDraw(String arrival);

        void showBtnText(String str);

        /**
         * A single boolean selects which status icon the view shows.
         */
        void initStatusIcon(boolean aBoolean);
    }

}
