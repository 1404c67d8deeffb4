/*
 * Shows the cashier screen where the user picks a payment method and confirms payment, with the
 * presenter making every decision. The order form arrives in the intent under "buyResult" and is
 * handed to the presenter, which pushes back the method list, name, amount and button state
 * through the view methods. Method taps, the confirm button, back, restart and activity results
 * are all forwarded to the presenter. When it asks for a password, a popup collects it and reports
 * back through clickListener, whose loading callbacks lock and unlock input.
 */
package com.syvero.toonpay.cashierdesk.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.customization.ToonConfigs;
import com.syvero.customization.bean.TCShape;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.NoScrollListView;
import com.syvero.toonpay.R;
import com.syvero.toonpay.cashierdesk.adapter.WalletCashiersAdapter;
import com.syvero.toonpay.cashierdesk.bean.TNPGetListPayMethodOutput;
import com.syvero.toonpay.cashierdesk.bean.WalletCreatePayOrderInputForm;
import com.syvero.toonpay.cashierdesk.contract.WalletCashiersContract;
import com.syvero.toonpay.cashierdesk.presenter.WalletCashiersPresenter;
import com.syvero.toonpay.router.ToonPayRouter;
import com.syvero.toonpay.wallet.interfaces.OnWalletPayInputClickListener;
import com.syvero.toonpay.wallet.view.WalletPayInputPasswordPopupView;
import com.solbeto.router.Resolve;
import com.solbeto.router.operators.CPromise;
import com.solvotec.logger.log.ToonLog;

import java.util.List;

/**
 * 购买结果的支付方式
 */
public class WalletCashiersActivity extends BaseTitleActivity implements View.OnClickListener, WalletCashiersContract.View, AdapterView.OnItemClickListener {


    private static final String TAG = WalletCashiersActivity.class.getSimpleName();
    private WalletCashiersContract.Presenter mPresenter;

    private TextView payNameTv, payMoneyTv;
    private NoScrollListView payMethodLv;
    private Button confirmBtn;
    private View rootView;
    private WalletCreatePayOrderInputForm buyParams;
    private WalletCashiersAdapter mAdapter;
    private WalletPayInputPasswordPopupView popupView;

    /**
     * Callbacks from the password popup: a typed password goes to the presenter, and a failure
     * opens the error dialog. The loading pair detaches and restores the tap listeners, so no
     * second pay can start while a request is running.
     */
    private OnWalletPayInputClickListener clickListener = new OnWalletPayInputClickListener() {
        @Override
        public void onDismiss() {
            if (popupView != null && popupView.isShowing()) {
                popupView.dismiss();
            }
        }

        @Override
        public void showError(boolean isLock) {
            showErrorDialog(isLock);
        }

        @Override
        public void showSuccessCallback(String password) {
            mPresenter.setPayKey(password);
        }

        @Override
        public void showLoading(boolean cancelable) {
            setOnItemClick(false);
            if (popupView != null && popupView.isShowing()) {
                popupView.dismiss();
            }
            showLoadingDialog(cancelable);
        }

        @Override
        public void dismissLoading() {
            setOnItemClick(true);
            dismissLoadingDialog();
        }
    };

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        builder.setTitle(getResources().getString(R.string.wallet_cashiers_title));
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back is left to the presenter here and in onBackPressed, which skips super, so
                // the screen only closes if the presenter closes it.
                mPresenter.onBackClicked();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        rootView = View.inflate(this, R.layout.activity_wallet_cashiers, null);
        payNameTv = (TextView) rootView.findViewById(R.id.tv_pay_name);
        payMoneyTv = (TextView) rootView.findViewById(R.id.tv_pay_money);

        payMethodLv = (NoScrollListView) rootView.findViewById(R.id.lv_pay_method);

        confirmBtn = (Button) rootView.findViewById(R.id.btn_confirm);
        // Stays disabled until the presenter calls setPayButtonStatus(true).
        confirmBtn.setEnabled(false);
        initCustom();
        return rootView;
    }

    private void initCustom() {

        // Each look setting is read from ToonConfigs by key, with a local resource or value as the
        // fallback; width and height fall back to the sizes already set in the layout.
        TCShape shape = new TCShape().setCornersRadius("25_0_corner", 4).setStrokeColor("25_0_button_border_color", R.color.transparent);
        Drawable enableDrawable = ToonConfigs.getInstance().getSelectorFromColor(shape,
                "25_0_button_color_normal", R.color.c3,
                "25_0_button_color_press", R.color.c6);

        int width = ToonConfigs.getInstance().getInt("25_0_button_width",confirmBtn.getLayoutParams().width);
        int height = ToonConfigs.getInstance().getInt("25_0_button_high",confirmBtn.getLayoutParams().height);
        ToonLog.log_d(TAG,"width:"+width+"\nheight"+height);
        confirmBtn.getLayoutParams().width =  width;
        confirmBtn.getLayoutParams().height =  height;
        confirmBtn.setTextColor(ToonConfigs.getInstance().getColor("25_0_text_color", R.color.c20));
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the default size is 17dp.
        confirmBtn.setTextSize(1,ToonConfigs.getInstance().getInt("25_0_text_font",17));
        confirmBtn.setBackground(enableDrawable);
    }

    @Override
    public void initDataFromFront() {
        buyParams = (WalletCreatePayOrderInputForm) getIntent().getSerializableExtra("buyResult");
        // Must run before initDataForActivity, which passes buyParams to this presenter;
        // setPresenter can later replace it.
        mPresenter = new WalletCashiersPresenter(this);
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        mPresenter.initData(buyParams);
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        confirmBtn.setOnClickListener(this);
        payMethodLv.setOnItemClickListener(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        mPresenter.onRestart();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_confirm) {
            mPresenter.confirmPay();
        }
    }

    @Override
    public void showPopWindow() {
        // A new popup is built on every request, and the field keeps only the latest, which is the
        // one onDismiss and showLoading close.
        popupView = new WalletPayInputPasswordPopupView(WalletCashiersActivity.this, clickListener);
        popupView.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Used by the popup's loading callbacks. Passing false stops list taps and confirm clicks from
     * reaching the presenter until true reattaches this activity as the listener.
     */
    private void setOnItemClick(boolean isClick) {
        if (isClick) {
            payMethodLv.setOnItemClickListener(this);
            confirmBtn.setOnClickListener(this);
        } else {
            payMethodLv.setOnItemClickListener(null);
            confirmBtn.setOnClickListener(null);
        }
    }

    /**
     * The non-locked dialog reacts to result 1 by reopening the password popup and to result 2 by
     * starting password recovery through the presenter. The locked dialog only reacts to result 2.
     * A null promise means no dialog callback is registered at all.
     */
    private void showErrorDialog(final boolean isLock) {
        if (!isLock) {
            CPromise promise = ToonPayRouter.getInstance().openDialogUtils(getContext(), getResources().getString(R.string.wallet_title_tip_dialog),
                    getResources().getString(R.string.wallet_password_error_remark), getResources().getString(R.string.wallet_forget_password),
                    getResources().getString(R.string.wallet_retry));
            if (promise != null) {
                promise.call(new Resolve<Integer>() {
                    @Override
                    public void call(Integer result) {
                        if (result == 1) {
                            showPopWindow();
                        }
                        if (result == 2) {
                            mPresenter.openWalletCallBackPasswordOneActivity();
                        }
                    }
                });
            }
        } else {
            CPromise promise = ToonPayRouter.getInstance().openDialogUtils(getContext(), getResources().getString(R.string.wallet_title_tip_dialog),
                    getResources().getString(R.string.wallet_password_lock_remark), getResources().getString(R.string.wallet_take_password),
                    getResources().getString(R.string.Cancel));
            if (promise != null){
                promise.call(new Resolve<Integer>() {
                    @Override
                    public void call(Integer result) {
                        if (result == 2){
                            mPresenter.openWalletCallBackPasswordOneActivity();
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mPresenter.onItemClick(position);
    }

    @Override
    public void updataListView(List<TNPGetListPayMethodOutput> methodOutputs) {
        // The adapter is built on the first call and reused afterwards, with later lists passed to
        // setNotifyData.
        if (mAdapter == null) {
            mAdapter = new WalletCashiersAdapter(this, methodOutputs);
            payMethodLv.setAdapter(mAdapter);
        } else {
            mAdapter.setNotifyData(methodOutputs);
        }
    }

    @Override
    public void showPayName(String payName) {
        // An empty name keeps whatever text was shown before; showPayMoney behaves the same way.
        if (!TextUtils.isEmpty(payName)) {
            payNameTv.setText(payName);
        }
    }

    @Override
    public void showPayMoney(String payMoney) {
        if (!TextUtils.isEmpty(payMoney)) {
            // Prefixes the yuan sign, so "12.50" shows as "￥12.50".
            payMoneyTv.setText("￥"+payMoney);
        }
    }

    @Override
    public void setPayButtonStatus(boolean enable) {
        confirmBtn.setEnabled(enable);
        // Disabling also swaps the label to the in-progress text, and enabling restores the
        // confirm label.
        if (enable){
            confirmBtn.setText(getResources().getString(R.string.wallet_confirm_pay_hint));
        }else{
            confirmBtn.setText(getResources().getString(R.string.wallet_pay_in_progress));
        }
    }

    @Override
    public void onBackPressed() {
        mPresenter.onBackClicked();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded after super, so the presenter sees every result returned to this screen.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setPresenter(WalletCashiersContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Notifies the presenter before dropping the reference; the null check makes a repeated
        // call do nothing.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }
}
