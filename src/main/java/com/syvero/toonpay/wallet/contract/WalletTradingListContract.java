/*
 * Declares a tabbed transaction history covering trades, recharges, withdrawals and refunds. The
 * presenter switches tabs by key, loads pages on pull-down or pull-up, and handles item clicks.
 * Each tab has one show method and one error method on the view.
 */
package com.syvero.toonpay.wallet.contract;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toonpay.wallet.bean.TNPWalletRechargeBean;
import com.syvero.toonpay.wallet.bean.TNPWalletRefundBean;
import com.syvero.toonpay.wallet.bean.TNPWalletTradeBean;
import com.syvero.toonpay.wallet.bean.TNPWalletWithdrawBean;

import java.util.List;

public interface WalletTradingListContract {
    interface View extends IBaseExtraView<Presenter> {
        /**
         * hasMore tells the view whether more pages remain. isPullDownToRefresh tells it whether
         * to replace the list or append to it.
         */
        void showTradeRecyclerView(List<TNPWalletTradeBean> list, boolean hasMore, boolean isPullDownToRefresh);

        void showRechargeRecyclerView(List<TNPWalletRechargeBean> list, boolean hasMore, boolean isPullDownToRefresh);

        void showWithdrawRecyclerView(List<TNPWalletWithdrawBean> list, boolean hasMore, boolean isPullDownToRefresh);

        void showRefundRecyclerView(List<TNPWalletRefundBean> list, boolean hasMore, boolean isPullDownToRefresh);

        /**
         * Receives the same pull-down flag, so the view can end the refresh or load-more indicator
         * that was running.
         */
        void handleListTradeError(boolean isPullDownToRefresh);

        void handleListRechargeError(boolean isPullDownToRefresh);

        void handleListWithdrawError(boolean isPullDownToRefresh);

        void handleListRefundError(boolean isPullDownToRefresh);
    }

    interface Presenter extends IBasePresenter {
        void onCheckTab(String key);

        /**
         * Lets the view find out whether the tapped key is already the current tab before it calls
         * onCheckTab.
         */
        boolean isClickCurTab(String key);

        void onPullDownToRefresh();

        void onPullUpToRefresh();

        /**
         * Takes Object because items from all four list types come through this single entry
         * point.
         */
        void onItemClick(Object item);
    }
}
