/*
 * Shows one wallet payment or withdrawal result. onCreateContentView binds the views, creates the
 * presenter and reads the WalletDetailBean from the "wallet_detail" extra. initDataForActivity
 * then gives that bean to the presenter, which fills the screen through the show callbacks, and
 * the finish button hands the same bean back to it. The presenter decides the title, status icon,
 * texts and which block is visible; this class only writes those values into views.
 */
package com.syvero.toonpay.wallet.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toonpay.R;
import com.syvero.toonpay.wallet.bean.WalletDetailBean;
import com.syvero.toonpay.wallet.contract.WalletPayDetailContract;
import com.syvero.toonpay.wallet.presenter.WalletPayDetailPresenter;

/**
 * 零钱详情: the result of a payment into the wallet or of a withdrawal.
 */
public class WalletPayDetailActivity extends BaseTitleActivity implements WalletPayDetailContract.View {
    private WalletPayDetailContract.Presenter mPresenter;
    private WalletDetailBean mDetailBean;
    private Header mHeader;
    private ImageView statusIv;
    private TextView statusTv;
    private LinearLayout payInfoLl;
    private TextView bankTv;
    private TextView moneyTv;
    private TextView withdrawTv;
    private Button finishBtn;

    @Override
    public Header onCreateHeader(RelativeLayout root) {
        Header.Builder builder = new Header.Builder(this, root);
        builder.setTitle(R.string.wallet_pay_title);
        // The header is kept so that showTitle can change the title later; showTitle does nothing
        // until this has run.
        mHeader = builder.build();
        return mHeader;
    }

    @Override
    public View onCreateContentView() {
        View rootView = View.inflate(this, R.layout.activity_wallet_pay_detail, null);
        statusIv = (ImageView) rootView.findViewById(R.id.iv_pay_detail_status);
        statusTv = (TextView) rootView.findViewById(R.id.tv_pay_detail_status);
        payInfoLl = (LinearLayout) rootView.findViewById(R.id.ll_pay_detail_info);
        bankTv = (TextView) rootView.findViewById(R.id.tv_pay_detail_bank);
        moneyTv = (TextView) rootView.findViewById(R.id.tv_pay_detail_money);
        withdrawTv = (TextView) rootView.findViewById(R.id.tv_pay_detail_withdraw);
        finishBtn = (Button) rootView.findViewById(R.id.btn_pay_detail_finish);
        // initData and the finish listener both use mPresenter and mDetailBean, so
        // onCreateContentView must run before initDataForActivity and setViewListener.
        mPresenter = new WalletPayDetailPresenter(this);
        // A missing extra leaves mDetailBean null, and that null is passed to the presenter
        // unchanged.
        mDetailBean = (WalletDetailBean) getIntent().getSerializableExtra("wallet_detail");
        return rootView;
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        mPresenter.initData(mDetailBean);
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        finishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.finish(mDetailBean);
            }
        });
    }

    @Override
    public void showTitle(String s) {
        if (mHeader != null) {
            mHeader.setTitle(s);
        }
    }

    /**
     * The two blocks are exclusive: true shows the bank and money block and hides the withdrawal
     * line, and false does the reverse.
     */
    @Override
    public void showViewVisibility(boolean visible) {
        payInfoLl.setVisibility(visible ? View.VISIBLE : View.GONE);
        withdrawTv.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showBankContent(String content) {
        bankTv.setText(content);
    }

    @Override
    public void showPayMoney(String money) {
        moneyTv.setText(money);
    }

    @Override
    public void showStatus(String status) {
        statusTv.setText(status);
    }

    @Override
    public void showWithDraw(String arrival) {
        withdrawTv.setText(arrival);
    }

    @Override
    public void showBtnText(String str) {
        finishBtn.setText(str);
    }

    /**
     * true shows the success icon; false shows the failure icon.
     */
    @Override
    public void initStatusIcon(boolean aBoolean) {
        statusIv.setImageResource(aBoolean ? R.drawable.wallet_success : R.drawable.wallet_fail);
    }

    /**
     * The presenter is released after the base class has run its own onDestroy.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroyPresenter();
    }

    /**
     * Replaces the presenter used by every later call, including the one created in
     * onCreateContentView.
     */
    @Override
    public void setPresenter(WalletPayDetailContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }
}
