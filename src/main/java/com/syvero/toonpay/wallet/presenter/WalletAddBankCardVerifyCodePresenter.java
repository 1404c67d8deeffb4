/*
 * Drives the SMS code step of adding a bank card. It asks the server to send a code to a phone,
 * runs a 60-second countdown on the resend button, and submits the code the user typed.
 * sendVerifyCode and codeVerify each run a WalletModel request on an IO thread, handle it on the
 * main thread, and add it to mSubscription so onDestroyPresenter can cancel it. The inner
 * CodeCountDownTimer uses the presenter's mView to relabel the button every second. formPhoneNo
 * builds the masked phone hint.
 */
package com.syvero.toonpay.wallet.presenter;

import android.os.CountDownTimer;
import android.text.TextUtils;

import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toonpay.R;
import com.syvero.toonpay.baseutil.PayErrorCodeUtil;
import com.syvero.toonpay.wallet.bean.WalletAddBankCardCommitVerifyCodeInput;
import com.syvero.toonpay.wallet.bean.WalletAddBankCardCommitVerifyCodeOutput;
import com.syvero.toonpay.wallet.bean.WalletAddBankCardSendVerifyCodeInput;
import com.syvero.toonpay.wallet.contract.WalletAddBankCardVerifyCodeContract;
import com.syvero.toonpay.wallet.model.WalletModel;
import com.solvotec.logger.log.ToonLog;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class WalletAddBankCardVerifyCodePresenter implements WalletAddBankCardVerifyCodeContract.Presenter {
    private final static String TAG = WalletAddBankCardVerifyCodePresenter.class.getSimpleName();
    private WalletAddBankCardVerifyCodeContract.View mView;
    private CompositeSubscription mSubscription;
    /**
     * One timer instance is reused for every send: start runs it again, and cancelCountDownTimer
     * stops it.
     */
    private CountDownTimer mCountDownTimer;

    public WalletAddBankCardVerifyCodePresenter(WalletAddBankCardVerifyCodeContract.View view) {
        mView = view;
        mSubscription = new CompositeSubscription();
        // Uses 60500 ms with a 1000 ms tick. The first tick sees about 60500 ms left, and 60500 /
        // 1000 gives 60, so the label starts at (60) and counts down from there.
        mCountDownTimer = new CodeCountDownTimer(60500L, 1000L);
    }

    @Override
    public void onDestroyPresenter() {
        // Clears mView and cancels the requests; the countdown timer is stopped separately through
        // cancelCountDownTimer.
        mView = null;
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    @Override
    public void codeVerify(String phone, String msg) {
        ToonLog.log_d(TAG, "codeVerify");
        mView.showLoadingDialog(true);
        WalletAddBankCardCommitVerifyCodeInput codeInput = new WalletAddBankCardCommitVerifyCodeInput();
        codeInput.setMobile(phone);
        codeInput.setVerifycode(msg);
        // The sign is computed from this input after the mobile and the code have been set on it.
        codeInput.setSign(WalletModel.getInstance().sign(codeInput, null));
        Subscription subscription = WalletModel.getInstance().commitBindCardVerifyCode(codeInput)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WalletAddBankCardCommitVerifyCodeOutput>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.dismissLoadingDialog();
                        if (e instanceof RxError) {
                            ToastUtil.showTextViewPrompt(PayErrorCodeUtil.getMessage((RxError) e).userMessage);
                        }
                    }

                    @Override
                    public void onNext(WalletAddBankCardCommitVerifyCodeOutput s) {
                        mView.dismissLoadingDialog();
                        // A null reply or a false verified flag shows the verify-fail prompt; only
                        // a true flag calls onVerifyCodeSuccess.
                        if (s == null || !s.getVerifiedFlag()) {
                            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.wallet_verify_fail));
                        } else {
                            mView.onVerifyCodeSuccess();
                        }
                    }
                });

        mSubscription.add(subscription);
    }

    @Override
    public void sendVerifyCode(String phone) {
        mView.showLoadingDialog(true);
        WalletAddBankCardSendVerifyCodeInput verifyCodeInput = new WalletAddBankCardSendVerifyCodeInput();
        verifyCodeInput.setMobile(phone);
        Subscription subscription = WalletModel.getInstance().sendBindCardVerifyCode(verifyCodeInput)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            // The countdown also starts on an error, so the user must wait before
                            // retrying even when sending failed. Only an RxError shows a message.
                            mCountDownTimer.start();
                            if (e instanceof RxError) {
                                ToastUtil.showTextViewPrompt(PayErrorCodeUtil.getMessage((RxError) e).userMessage);
                            }
                        }
                    }

                    @Override
                    public void onNext(String infoOutput) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            // On success the loading dialog closes and the countdown starts, and
                            // the button is relabelled every second until it ends.
                            mCountDownTimer.start();
                        }
                    }
                });

        mSubscription.add(subscription);
    }

    @Override
    public void cancelCountDownTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    @Override
    public void formPhoneNo(String trueNum) {
        StringBuffer stringBuffer = new StringBuffer();
        // Keeps the first 3 and the last 4 characters around four asterisks, so "13812345678"
        // becomes "138****5678". Input that is empty or 4 characters or shorter leaves the buffer
        // empty, and the tip is still shown with an empty string.
        if (!TextUtils.isEmpty(trueNum) && trueNum.length() > 4) {
            stringBuffer.append(trueNum.substring(0, 3)).append("****").append(trueNum.substring(trueNum.length() - 4));
        }
        mView.showPhone(mView.getContext().getString(R.string.wallet_add_bank_card_verify_code_phone_tip, stringBuffer.toString()));
    }

    class CodeCountDownTimer extends CountDownTimer {
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows the resend label with the seconds left, passing false and the gray colours
            // while counting. For example 45300 ms left gives "(45)", because integer division
            // drops the remainder.
            mView.updateGetCodeButton(mView.getContext().getString(R.string.again_verify_code) + "(" + (millisUntilFinished / 1000) + ")", false, R.color.c9,
                    R.drawable.toonpay_shape_frame_btn_bg_gray);
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the plain label comes back with true and the blue colours.
            mView.updateGetCodeButton(mView.getContext().getString(R.string.again_verify_code), true, R.color.c1, R.drawable.toonpay_shape_frame_btn_bg_blue);
        }
    }
}
