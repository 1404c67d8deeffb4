/*
 * Password keypad popup wired to the trade-password check. The base popup reports the entered
 * digits to a CheckOnNext, which forwards them to the presenter. The presenter answers through
 * this class's View methods, which relay to the listener the screen supplied. A failed check
 * clears the typed digits before the listener hears about it.
 */
package com.syvero.toonpay.wallet.view;

import android.app.Activity;

import com.syvero.toonpay.wallet.contract.WalletPayInputPasswordContract;
import com.syvero.toonpay.wallet.interfaces.OnWalletPayInputClickListener;
import com.syvero.toonpay.wallet.presenter.WalletPayInputPasswordPresenter;

/**
 * 支付密码弹框: the keypad popup whose six digits are checked as the trade password on the
 * server; only a password the server accepts reaches showSuccessCallback of the screen.
 */
public class WalletPayInputPasswordPopupView extends WalletPaymentManagementPopupView implements WalletPayInputPasswordContract.View {

    private final OnWalletPayInputClickListener mListener;

    public WalletPayInputPasswordPopupView(Activity context, OnWalletPayInputClickListener listener) {
        this(context, listener, new CheckOnNext());
    }

    /**
     * The click listener must exist before super() runs, but the presenter needs this instance, so
     * the CheckOnNext goes to the base class first and gets its presenter afterwards.
     */
    private WalletPayInputPasswordPopupView(Activity context, OnWalletPayInputClickListener listener, CheckOnNext checkOnNext) {
        super(context, checkOnNext);
        mListener = listener;
        checkOnNext.presenter = new WalletPayInputPasswordPresenter(this);
    }

    /**
     * Each relay checks mListener, so with a null listener every result is dropped while the
     * password check itself still runs.
     */
    @Override
    public void showSuccessCallback(String payPassword) {
        if (mListener != null) {
            mListener.showSuccessCallback(payPassword);
        }
    }

    @Override
    public void showErrorDialog(boolean noTryCount) {
        clearPassword();
        if (mListener != null) {
            mListener.showError(noTryCount);
        }
    }

    @Override
    public void showLoadingDialog(boolean show) {
        if (mListener != null) {
            mListener.showLoading(show);
        }
    }

    @Override
    public void dismissLoadingDialog() {
        if (mListener != null) {
            mListener.dismissLoading();
        }
    }

    /**
     * Hands the six typed digits to the password check.
     */
    private static class CheckOnNext implements OnClickListener {
        private WalletPayInputPasswordContract.Presenter presenter;

        /**
         * Digits that arrive before the presenter is attached are dropped.
         */
        @Override
        public void next(String pwd) {
            if (presenter != null) {
                presenter.checkTradePassword(pwd);
            }
        }
    }
}
