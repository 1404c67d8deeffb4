/*
 * Shows a wallet's transaction history in four tabs (trades, recharges, withdrawals, refunds),
 * each with its own pull-to-refresh list and adapter, plus one empty-data label that all four
 * share. The activity is the view half of a presenter pair: initDataForActivity creates
 * WalletTradingListPresenter, and from then on tab taps, refresh and load gestures, and trade-row
 * taps are forwarded to it. The presenter replies through the show...RecyclerView callbacks with a
 * page of beans and two flags, or through the handle...Error callbacks, and both paths end the
 * list's refresh or load animation. Which tab is current is tracked in two places: initBarView
 * decides what is visible here, and the presenter is asked through isClickCurTab whether a tapped
 * tab is already selected. The views must exist, from onCreateContentView, before initBarView
 * runs, and mPresenter must be set before any gesture reaches onStateChange.
 */
package com.syvero.toonpay.wallet.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.customization.ToonConfigs;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.RefreshLoadLayout;
import com.syvero.toonpay.R;
import com.syvero.toonpay.wallet.adapter.WalletRechargeAdapter;
import com.syvero.toonpay.wallet.adapter.WalletRefundAdapter;
import com.syvero.toonpay.wallet.adapter.WalletTradeAdapter;
import com.syvero.toonpay.wallet.adapter.WalletWithdrawAdapter;
import com.syvero.toonpay.wallet.bean.TNPWalletRechargeBean;
import com.syvero.toonpay.wallet.bean.TNPWalletRefundBean;
import com.syvero.toonpay.wallet.bean.TNPWalletTradeBean;
import com.syvero.toonpay.wallet.bean.TNPWalletWithdrawBean;
import com.syvero.toonpay.wallet.contract.WalletTradingListContract;
import com.syvero.toonpay.wallet.interfaces.OnRecyclerViewItemClickListener;
import com.syvero.toonpay.wallet.presenter.WalletTradingListPresenter;

import java.util.ArrayList;
import java.util.List;

public class WalletTradingListActivity extends BaseTitleActivity implements View.OnClickListener, WalletTradingListContract.View, OnRecyclerViewItemClickListener {

    /**
     * Each label has a matching "Nav" view that initBarView shows only under the selected tab;
     * notDataTv is a single empty-state label used by all four lists.
     */
    private TextView tradingTv, payTv, withdrawTv, refundTv, tradingTvNav, payTvNav, withdrawTvNav, refundTvNav, notDataTv;

    /**
     * One list per tab; after initBarView, exactly one of the four is visible.
     */
    private RefreshLoadLayout tradeRecordPtrRv;
    private RefreshLoadLayout rechargePtrRv;
    private RefreshLoadLayout withdrawPtrRv;
    private RefreshLoadLayout refundPtrRv;

    private WalletRechargeAdapter rechargeAdapter;
    private WalletTradeAdapter tradeAdapter;
    private WalletWithdrawAdapter withdrawAdapter;
    private WalletRefundAdapter refundAdapter;
    /**
     * Assigned in initDataForActivity or through setPresenter, and set back to null in onDestroy.
     */
    private WalletTradingListContract.Presenter mPresenter;


    /**
     * Chooses which tab initBarView highlights; the presenter is addressed with the string keys
     * "trade", "recharge", "withdraw" and "refund" instead of these constants.
     */
    enum TradeListTabs {
        TRADE, CHARGE, WITHDRAW, REFUND
    }


    /**
     * Theme values are read once, when the activity is constructed, from ToonConfigs under string
     * keys, each passed together with a resource id or 16. The sizes are applied later in sp. Both
     * size defaults are 16, so out of the box only the color tells the selected tab apart.
     */
    private int navColor = ToonConfigs.getInstance().getColor("73_0_selected_indicator_color", R.color.c1);
    private int textColorNormal = ToonConfigs.getInstance().getColor("73_0_text_normal_color", R.color.c12);
    private int textColorSelect = ToonConfigs.getInstance().getColor("73_0_text_seleced_color", R.color.c1);
    private int normalTextSize = ToonConfigs.getInstance().getInt("73_0_text_normal_font", 16);
    private int selectedTextSize = ToonConfigs.getInstance().getInt("73_0_text_seleced_font", 16);

    /**
     * Each of these listeners only forwards to onStateChange, and each is shared by all four
     * lists; onStateChange ignores the view argument, so it is the presenter's tab state that
     * decides which list gets refreshed.
     */
    RefreshLoadLayout.EmptyRefreshListener refreshListener = new RefreshLoadLayout.EmptyRefreshListener() {
        @Override
        public void onStateChanged(RefreshLoadLayout view, int state, int oldState) {
            // The base listener's own handling runs first, then the state goes to the common
            // dispatcher.
            super.onStateChanged(view, state, oldState);
            onStateChange(view, state, oldState);
        }
    };
    RefreshLoadLayout.EmptyListLoadListener loadListListener = new RefreshLoadLayout.EmptyListLoadListener() {
        @Override
        public void onStateChanged(RefreshLoadLayout view, int state, int oldState) {
            super.onStateChanged(view, state, oldState);
            onStateChange(view, state, oldState);
        }
    };
    RefreshLoadLayout.EmptyLoadListener loadListener = new RefreshLoadLayout.EmptyLoadListener() {
        @Override
        public void onStateChanged(RefreshLoadLayout view, int state, int oldState) {
            super.onStateChanged(view, state, oldState);
            onStateChange(view, state, oldState);
        }
    };

    /**
     * Builds the title bar: a fixed title, and a back button that closes this activity.
     */
    @Override
    public Header onCreateHeader(RelativeLayout rootView) {
        Header.Builder headerBuilder = new Header.Builder(this, rootView);
        headerBuilder.setTitle(getResources().getString(R.string.wallet_trading_title));
        headerBuilder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        return headerBuilder.build();
    }

    @Override
    public View onCreateContentView() {
        View rootView = View.inflate(this, R.layout.activity_trading_record, null);
        tradingTv = (TextView) rootView.findViewById(R.id.tv_wallet_trading);
        payTv = (TextView) rootView.findViewById(R.id.tv_wallet_pay);
        withdrawTv = (TextView) rootView.findViewById(R.id.tv_wallet_withdraw);
        refundTv = (TextView) rootView.findViewById(R.id.tv_wallet_refund);


        tradingTvNav = (TextView) rootView.findViewById(R.id.tv_wallet_trading_nav);
        payTvNav = (TextView) rootView.findViewById(R.id.tv_wallet_pay_nav);
        withdrawTvNav = (TextView) rootView.findViewById(R.id.tv_wallet_withdraw_nav);
        refundTvNav = (TextView) rootView.findViewById(R.id.tv_wallet_refund_nav);


        notDataTv = (TextView) rootView.findViewById(R.id.tv_not_data);

        tradeRecordPtrRv = (RefreshLoadLayout) rootView.findViewById(R.id.ptrrv_trade_record);

        // Only the trade adapter receives this activity as its item-click listener, so onItemClick
        // is only wired through trade rows.
        tradeAdapter = new WalletTradeAdapter(this, new ArrayList<>(), this);
        tradeRecordPtrRv.setAdapter(tradeAdapter);
        // Every list uses the shared refreshListener for pull-down and the shared loadListener for
        // pull-up.
        tradeRecordPtrRv.setRefreshListener(refreshListener);
        tradeRecordPtrRv.setLoadListener(loadListener);

        rechargePtrRv = (RefreshLoadLayout) rootView.findViewById(R.id.ptrrv_recharge_record);
        rechargeAdapter = new WalletRechargeAdapter(this, new ArrayList<>());
        rechargePtrRv.setAdapter(rechargeAdapter);
        rechargePtrRv.setRefreshListener(refreshListener);
        rechargePtrRv.setLoadListener(loadListener);

        withdrawPtrRv = (RefreshLoadLayout) rootView.findViewById(R.id.ptrrv_withdraw_record);
        withdrawAdapter = new WalletWithdrawAdapter(this, new ArrayList<>());
        withdrawPtrRv.setAdapter(withdrawAdapter);
        withdrawPtrRv.setRefreshListener(refreshListener);
        withdrawPtrRv.setLoadListener(loadListener);

        refundPtrRv = (RefreshLoadLayout) rootView.findViewById(R.id.ptrrv_refund_record);
        refundAdapter = new WalletRefundAdapter(this, new ArrayList<>());
        refundPtrRv.setAdapter(refundAdapter);
        refundPtrRv.setRefreshListener(refreshListener);
        refundPtrRv.setLoadListener(loadListener);
        // This has to come after all the findViewById calls, because initBarView touches every
        // label, indicator and list. It selects TRADE before the presenter exists.
        staticInitCustom();
        return rootView;
    }

    /**
     * Applies the configured indicator color to all four bars once; which bar is shown is left to
     * initBarView.
     */
    private void staticInitCustom() {
        tradingTvNav.setBackgroundColor(navColor);
        payTvNav.setBackgroundColor(navColor);
        withdrawTvNav.setBackgroundColor(navColor);
        refundTvNav.setBackgroundColor(navColor);
        initBarView(TradeListTabs.TRADE);
    }

    /**
     * Runs only after mPresenter has been created. It selects TRADE again and asks the presenter
     * to load the trade tab.
     */
    private void initData() {
        initBarView(TradeListTabs.TRADE);

        tradeRecordPtrRv.setVisibility(View.VISIBLE);

        mPresenter.onCheckTab("trade");
    }

    // Raw RefreshLoadLayout states: 2048 refreshing, 524288 and 33554432 loading
    private void onStateChange(RefreshLoadLayout view, int state, int oldState) {

        // States are compared as raw ints. Both loading codes lead to the same presenter call, and
        // any state not listed here is ignored.
        if (state == 2048) {
            mPresenter.onPullDownToRefresh();
        } else if (state == 524288) {
            mPresenter.onPullUpToRefresh();
        } else if (state == 33554432) {
            mPresenter.onPullUpToRefresh();
        }
    }

    /**
     * Sends the four tab-label taps to onClick below.
     */
    @Override
    public void setViewListener() {
        super.setViewListener();
        tradingTv.setOnClickListener(this);
        payTv.setOnClickListener(this);
        withdrawTv.setOnClickListener(this);
        refundTv.setOnClickListener(this);
    }


    /**
     * The tapped item's data is passed on as an untyped Object; the presenter decides what it is
     * and what to do with it.
     */
    @Override
    public void onItemClick(View view, Object data) {
        mPresenter.onItemClick(data);
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // Must be created before initData, which calls the presenter straight away.
        mPresenter = new WalletTradingListPresenter(this);
        initData();
    }

    /**
     * A non-null, non-empty list goes to the adapter through setNotifyData and the list is shown.
     * A null or empty list shows the no-data text only when isUpdate is true; otherwise the rows
     * already shown stay. For example, with an empty list, isUpdate false and isMore false, the
     * old rows remain, the spinner stops and no further page is offered.
     */
    @Override
    public void showTradeRecyclerView(List<TNPWalletTradeBean> list, boolean isMore, boolean isUpdate) {
        if (null != list && list.size() > 0) {

            tradeAdapter.setNotifyData(list);
            // Of the four show methods, only this one also calls notifyDataSetChanged on the
            // layout's adapter; the others rely on setNotifyData alone.
            tradeRecordPtrRv.getRecyclerViewAdapter().notifyDataSetChanged();
            tradeRecordPtrRv.setVisibility(View.VISIBLE);
        } else {
            if (isUpdate) {
                notDataTv.setVisibility(View.VISIBLE);
                tradeRecordPtrRv.setVisibility(View.GONE);
                notDataTv.setText(getContext().getResources().getString(R.string.wallet_trade_no_data));
            }
        }
        // These run on both branches, so every reply ends the pending refresh or load, and isMore
        // turns load-more on or off.
        tradeRecordPtrRv.finishRefresh();
        tradeRecordPtrRv.finishLoad(isMore);
        tradeRecordPtrRv.setHasMore(isMore);
    }

    @Override
    public void showRechargeRecyclerView(List<TNPWalletRechargeBean> list, boolean isMore, boolean isUpdate) {
        // Same rules as the trade list: non-empty replaces the shown data, and empty shows the
        // no-data text only when isUpdate is true.
        if (null != list && list.size() > 0) {
            rechargeAdapter.setNotifyData(list);
            rechargePtrRv.setVisibility(View.VISIBLE);
        } else {
            if (isUpdate) {
                notDataTv.setVisibility(View.VISIBLE);
                rechargePtrRv.setVisibility(View.GONE);
                notDataTv.setText(getContext().getResources().getString(R.string.wallet_rechange_no_data));
            }
        }
        rechargePtrRv.finishRefresh();
        rechargePtrRv.finishLoad(isMore);
        rechargePtrRv.setHasMore(isMore);
    }

    @Override
    public void showWithdrawRecyclerView(List<TNPWalletWithdrawBean> list, boolean isMore, boolean isUpdate) {
        // Same pattern for withdrawals.
        if (null != list && list.size() > 0) {
            withdrawAdapter.setNotifyData(list);
            withdrawPtrRv.setVisibility(View.VISIBLE);
        } else {
            if (isUpdate) {
                notDataTv.setVisibility(View.VISIBLE);
                withdrawPtrRv.setVisibility(View.GONE);
                notDataTv.setText(getContext().getResources().getString(R.string.wallet_withdraw_no_data));
            }
        }
        withdrawPtrRv.finishRefresh();
        withdrawPtrRv.finishLoad(isMore);
        withdrawPtrRv.setHasMore(isMore);
    }

    @Override
    public void showRefundRecyclerView(List<TNPWalletRefundBean> list, boolean isMore, boolean isUpdate) {
        // Same pattern for refunds; the order of hiding the list and showing the label makes no
        // difference here.
        if (null != list && list.size() > 0) {
            refundAdapter.setNotifyData(list);
            refundPtrRv.setVisibility(View.VISIBLE);
        } else {
            if (isUpdate) {
                refundPtrRv.setVisibility(View.GONE);
                notDataTv.setVisibility(View.VISIBLE);
                notDataTv.setText(getContext().getResources().getString(R.string.wallet_refund_no_data));
            }
        }
        refundPtrRv.finishRefresh();
        refundPtrRv.finishLoad(isMore);
        refundPtrRv.setHasMore(isMore);
    }

    /**
     * isUpdate is not used. Only the animations are stopped, and more loading stays possible.
     */
    @Override
    public void handleListTradeError(boolean isUpdate) {
        reset(tradeRecordPtrRv);
    }

    /**
     * Unlike the success path, which passes isMore, this always passes true, so after an error the
     * user can pull up again to retry.
     */
    private void reset(RefreshLoadLayout ptrView) {
        ptrView.finishRefresh();
        ptrView.finishLoad(true);
        ptrView.setHasMore(true);
    }

    @Override
    public void handleListRechargeError(boolean isUpdate) {
        reset(rechargePtrRv);
    }

    @Override
    public void handleListWithdrawError(boolean isUpdate) {
        reset(withdrawPtrRv);
    }

    @Override
    public void handleListRefundError(boolean isUpdate) {
        reset(refundPtrRv);
    }

    /**
     * Each branch first asks the presenter whether the tab is already current; tapping the current
     * tab does nothing and reloads nothing. Otherwise the tab is highlighted, and then the
     * presenter is told to switch, which is expected to end in the matching show or error
     * callback.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_wallet_trading) {
            if (!mPresenter.isClickCurTab("trade")) {
                initBarView(TradeListTabs.TRADE);

                tradeRecordPtrRv.setVisibility(View.VISIBLE);

                mPresenter.onCheckTab("trade");

            }
        } else if (v.getId() == R.id.tv_wallet_pay) {

            if (!mPresenter.isClickCurTab("recharge")) {
                initBarView(TradeListTabs.CHARGE);

                rechargePtrRv.setVisibility(View.VISIBLE);

                mPresenter.onCheckTab("recharge");
            }
        } else if (v.getId() == R.id.tv_wallet_withdraw) {

            if (!mPresenter.isClickCurTab("withdraw")) {
                initBarView(TradeListTabs.WITHDRAW);

                withdrawPtrRv.setVisibility(View.VISIBLE);

                mPresenter.onCheckTab("withdraw");
            }
        } else if (v.getId() == R.id.tv_wallet_refund) {

            if (!mPresenter.isClickCurTab("refund")) {
                initBarView(TradeListTabs.REFUND);

                refundPtrRv.setVisibility(View.VISIBLE);

                mPresenter.onCheckTab("refund");
            }
        }
    }

    /**
     * Every tab is reset to its normal look, and all lists and the no-data label are hidden,
     * before the chosen tab is styled. Hiding notDataTv means one tab's empty message does not
     * carry over to the next; it returns only if the new tab's show callback gets an empty list
     * with isUpdate true. Unit 1 in setTextSize is TypedValue.COMPLEX_UNIT_SP.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void initBarView(TradeListTabs cur) {
        tradingTvNav.setVisibility(View.GONE);
        tradingTv.setTextColor(textColorNormal);
        tradingTv.setTextSize(1, normalTextSize);
        payTvNav.setVisibility(View.GONE);
        payTv.setTextColor(textColorNormal);
        payTv.setTextSize(1, normalTextSize);
        withdrawTvNav.setVisibility(View.GONE);
        withdrawTv.setTextColor(textColorNormal);
        withdrawTv.setTextSize(1, normalTextSize);
        refundTvNav.setVisibility(View.GONE);
        refundTv.setTextColor(textColorNormal);
        refundTv.setTextSize(1, normalTextSize);

        tradeRecordPtrRv.setVisibility(View.GONE);
        rechargePtrRv.setVisibility(View.GONE);
        withdrawPtrRv.setVisibility(View.GONE);
        refundPtrRv.setVisibility(View.GONE);
        notDataTv.setVisibility(View.GONE);
        // All four constants are handled, so no default case is needed.
        switch (cur) {
            case TRADE:
                tradeRecordPtrRv.setVisibility(View.VISIBLE);
                tradingTvNav.setVisibility(View.VISIBLE);
                tradingTv.setTextColor(textColorSelect);
                tradingTv.setTextSize(1, selectedTextSize);
                break;
            case CHARGE:
                rechargePtrRv.setVisibility(View.VISIBLE);
                payTvNav.setVisibility(View.VISIBLE);
                payTv.setTextColor(textColorSelect);
                payTv.setTextSize(1, selectedTextSize);
                break;
            case WITHDRAW:
                withdrawPtrRv.setVisibility(View.VISIBLE);
                withdrawTvNav.setVisibility(View.VISIBLE);
                withdrawTv.setTextColor(textColorSelect);
                withdrawTv.setTextSize(1, selectedTextSize);

                break;
            case REFUND:
                refundPtrRv.setVisibility(View.VISIBLE);
                refundTvNav.setVisibility(View.VISIBLE);
                refundTv.setTextColor(textColorSelect);
                refundTv.setTextSize(1, selectedTextSize);
                break;
        }
    }


    /**
     * Lets a presenter assign itself; this replaces whatever initDataForActivity set.
     */
    @Override
    public void setPresenter(WalletTradingListContract.Presenter presenter) {
        mPresenter = presenter;
    }


    /**
     * The activity is its own Context, both for the presenter and for the resource lookups in the
     * show methods.
     */
    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers destroy happening before initDataForActivity, or happening twice.
        // Clearing the field drops this activity's reference to the presenter once the presenter
        // has been told to shut down.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }
}
