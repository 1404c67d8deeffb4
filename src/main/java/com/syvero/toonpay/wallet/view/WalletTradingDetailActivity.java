/*
 * Shows one trade from the 'tradeOutput' intent extra in six text fields: title, money, status,
 * time, flow number and trade number. The presenter is built with this view and the trade, and the
 * contract's show methods each write one string into one TextView.
 */
package com.syvero.toonpay.wallet.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toonpay.R;
import com.syvero.toonpay.wallet.bean.TNPGetListTradeOutput;
import com.syvero.toonpay.wallet.contract.WalletTradingDetailContract;
import com.syvero.toonpay.wallet.presenter.WalletTradingDetailPresenter;

/**
 * 交易详情: one trade of the trading list.
 */
public class WalletTradingDetailActivity extends BaseTitleActivity implements WalletTradingDetailContract.View {
    private WalletTradingDetailContract.Presenter mPresenter;
    private TextView titleTv;
    private TextView moneyTv;
    private TextView statusTv;
    private TextView timeTv;
    private TextView flowNoTv;
    private TextView tradeNoTv;

    @Override
    public Header onCreateHeader(RelativeLayout root) {
        Header.Builder builder = new Header.Builder(this, root);
        builder.setTitle(R.string.wallet_trading_title);
        builder.setBackButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WalletTradingDetailActivity.this.finish();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        View rootView = View.inflate(this, R.layout.activity_wallet_trading_detail, null);
        titleTv = (TextView) rootView.findViewById(R.id.tv_trade_detail_title);
        moneyTv = (TextView) rootView.findViewById(R.id.tv_trade_detail_money);
        statusTv = (TextView) rootView.findViewById(R.id.tv_trade_detail_status);
        timeTv = (TextView) rootView.findViewById(R.id.tv_trade_detail_time);
        flowNoTv = (TextView) rootView.findViewById(R.id.tv_trade_detail_flow_no);
        tradeNoTv = (TextView) rootView.findViewById(R.id.tv_trade_detail_trade_no);
        // The six views are found first, so they exist if the presenter calls a show method while
        // being built. The extra is null when absent, and a value of another type makes the cast
        // throw.
        mPresenter = new WalletTradingDetailPresenter(this, (TNPGetListTradeOutput) getIntent().getSerializableExtra("tradeOutput"));
        return rootView;
    }

    @Override
    public void showTradeTitle(String title) {
        // Each show method passes its string straight to setText with no formatting.
        titleTv.setText(title);
    }

    @Override
    public void showTradeMoney(String money) {
        moneyTv.setText(money);
    }

    @Override
    public void showTradeStatus(String status, String statusText) {
        // Only statusText is shown; the status argument is not used here.
        statusTv.setText(statusText);
    }

    @Override
    public void showTradeTime(String time) {
        timeTv.setText(time);
    }

    @Override
    public void showTradeFlowNo(String flowNo) {
        flowNoTv.setText(flowNo);
    }

    @Override
    public void showTradeNo(String tradeNo) {
        tradeNoTv.setText(tradeNo);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroyPresenter();
    }

    @Override
    public void setPresenter(WalletTradingDetailContract.Presenter presenter) {
        // mPresenter is also set straight from the constructor call in onCreateContentView, so it
        // is non-null even if this callback never runs.
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }
}
