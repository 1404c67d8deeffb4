/*
 * Declares a trade detail screen whose view shows the title, amount, status code and text, time,
 * flow number and trade number.
 */
package com.syvero.toonpay.wallet.contract;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

public interface WalletTradingDetailContract {
    interface View extends IBaseExtraView<Presenter> {
        void showTradeTitle(String title);

        void showTradeMoney(String money);

        void showTradeStatus(String status, String statusText);

        void showTradeTime(String time);

        void showTradeFlowNo(String flowNo);

        void showTradeNo(String tradeNo);
    }

    /**
     * Declares nothing of its own, so the presenter only pushes values into the view.
     */
    interface Presenter extends IBasePresenter {

    }
}
