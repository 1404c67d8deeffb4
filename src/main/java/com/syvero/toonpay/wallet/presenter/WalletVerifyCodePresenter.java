/*
 * Drives the SMS-code step of a wallet top-up. It asks the model to resend the code for an
 * existing recharge flow and submits the typed code to finish the charge. It also runs a 60-second
 * countdown that relabels the resend button. Each request is built from the order data plus the
 * user id in SharedPreferencesUtil, runs on the io scheduler and reports back on the main thread.
 * Every request subscription is collected in one CompositeSubscription, so onDestroyPresenter can
 * drop all pending results; the network callbacks check mView because that call clears it.
 */
package com.syvero.toonpay.wallet.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toonpay.R;
import com.syvero.toonpay.baseutil.PayErrorCodeUtil;
import com.syvero.toonpay.wallet.bean.TNPDoChargeInput;
import com.syvero.toonpay.wallet.bean.TNPDoChargeOutput;
import com.syvero.toonpay.wallet.bean.TNPGetListBindBankCardOutput;
import com.syvero.toonpay.wallet.bean.TNPPreChargeInput;
import com.syvero.toonpay.wallet.bean.TNPPreChargeOutput;
import com.syvero.toonpay.wallet.bean.TNPResendValcodeInput;
import com.syvero.toonpay.wallet.bean.TNPResendValcodeNewInput;
import com.syvero.toonpay.wallet.bean.TNPResendValcodeNewOutput;
import com.syvero.toonpay.wallet.contract.WalletVerifyCodeContract;
import com.syvero.toonpay.wallet.model.WalletModel;
import com.solvotec.logger.log.ToonLog;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class WalletVerifyCodePresenter implements WalletVerifyCodeContract.Presenter {
    private WalletVerifyCodeContract.View mView;
    private WalletModel mModel;
    /**
     * Holds every request subscription. It is unsubscribed and set to null in onDestroyPresenter,
     * so no request method may be called after that, or add would hit a null field.
     */
    private CompositeSubscription mSubscription;
    // 验证码倒计时
    public static final int VERIFY_TIMER_MAX = 60 * 1000;
    /**
     * Created once and reused: each start restarts the full 60 seconds, and cancel stops the
     * ticks.
     */
    private CountDownTimer mCountDownTimer;
    private static final String TAG = WalletVerifyCodePresenter.class.getSimpleName().toString();


    public WalletVerifyCodePresenter(WalletVerifyCodeContract.View view) {
        this.mView = view;
        mModel = WalletModel.getInstance();
        // The timer and subscription container are built before mView.setPresenter, so both exist
        // as soon as the view holds this presenter and can call back into it.
        mCountDownTimer = new CodeCountDownTimer(
                VERIFY_TIMER_MAX, 1000);
       mSubscription = new CompositeSubscription();
        mView.setPresenter(this);
    }

    @Override
    public void onDestroyPresenter() {
        if (mView != null) {
            mView = null;
        }

        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    /**
     * Resends the code through the newer endpoint, keyed by the order's recharge flow number and
     * pay tool, with user type "01". Success hands the returned object to
     * onReGainMsgVerifyCodeSuccessNew. On failure, only an RxError produces a toast; any other
     * throwable is just logged.
     */
    @Override
    public void reGainMsgVerifyCodeNew(TNPPreChargeOutput orderData,
                                       final TNPGetListBindBankCardOutput cardData, TNPPreChargeInput oriPreInput) {
        TNPResendValcodeNewInput input = new TNPResendValcodeNewInput();
        input.setUserType("01");
        input.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        input.setRechargeFlowNo(orderData.getRechargeFlowNo());
        input.setPayTool(orderData.getPayTool());
        mView.showLoadingDialog(true);
        // The order of observeOn and subscribeOn does not change the threads here: the request
        // still starts on io and results are delivered on the main thread.
        Subscription subscription = mModel.reSendValcodeNew(input).observeOn(AndroidSchedulers
                .mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<TNPResendValcodeNewOutput>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToonLog.log_d(TAG, "重发短信验证码失败--" + e.getMessage());
                if (mView != null) {
                    mView.dismissLoadingDialog();
                    if (e instanceof RxError) {
                        // PayErrorCodeUtil.getMessage turns the RxError into one whose userMessage
                        // is the text shown to the user.
                        ToastUtil.showTextViewPrompt(PayErrorCodeUtil.getMessage
                                ((RxError) e).userMessage);
                    }
                }
            }

            @Override
            public void onNext(TNPResendValcodeNewOutput result) {
                ToonLog.log_d(TAG, "重发短信验证码成功");
                if (mView != null) {
                    mView.dismissLoadingDialog();
                    mView.onReGainMsgVerifyCodeSuccessNew(result);
                }
            }
        });
        // Registering the subscription lets onDestroyPresenter cancel it, so these callbacks stop
        // once the screen is gone.
        mSubscription.add(subscription);
    }

    /**
     * 重新获取短信验证码
     */
    @Deprecated
    @Override
    public void reGainMsgVerifyCode(TNPPreChargeOutput orderData,
                                    final TNPGetListBindBankCardOutput cardData, TNPPreChargeInput oriPreInput) {
        // Picks the resend path by pay tool, ignoring case. "reapalpay" calls the older resend
        // endpoint. "chanpay" repeats the pre-charge with the original pre-charge input and
        // reports success as a resent code. Any other pay tool does nothing.
        if ("reapalpay".equalsIgnoreCase(orderData.getPayTool())) {
            // 重新获取短信验证码
            TNPResendValcodeInput input = new TNPResendValcodeInput();
            input.setUserType("01");
            input.setUserId(SharedPreferencesUtil.getInstance().getUserId());
            input.setRechargeFlowNo(orderData.getRechargeFlowNo());
            mView.showLoadingDialog(true);
            Subscription subscription = mModel.reSendValcode(input).observeOn(AndroidSchedulers
                    .mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<String>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    ToonLog.log_d(TAG, "重发短信验证码失败--" + e.getMessage());
                    if (mView != null) {
                        mView.dismissLoadingDialog();
                        if (e instanceof RxError) {
                            ToastUtil.showTextViewPrompt(PayErrorCodeUtil.getMessage
                                    ((RxError) e).userMessage);
                        }
                    }
                }

                @Override
                public void onNext(String result) {
                    ToonLog.log_d(TAG, "重发短信验证码成功");
                    if (mView != null) {
                        mView.dismissLoadingDialog();
                        mView.onReGainMsgVerifyCodeSuccess();
                    }
                }
            });
            mSubscription.add(subscription);
        } else if ("chanpay".equalsIgnoreCase(orderData.getPayTool())) {
            // 预充值
            Subscription subscription = WalletModel.getInstance().preCharge(oriPreInput)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<TNPPreChargeOutput>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            if (mView != null) {
                                mView.dismissLoadingDialog();
                                if (e instanceof RxError) {
                                    ToastUtil.showTextViewPrompt((
                                            PayErrorCodeUtil.getMessage((RxError) e)).userMessage);
                                }
                                ToonLog.log_d(TAG, "预充值失败--" + e.getMessage());
                            }
                        }

                        @Override
                        public void onNext(TNPPreChargeOutput tnpPreChargeOutput) {
                            if (mView != null) {
                                ToonLog.log_d(TAG, "预充值成功");
                                mView.dismissLoadingDialog();
                                mView.onReGainMsgVerifyCodeSuccess();
                            }
                        }
                    });
            mSubscription.add(subscription);
        }
    }

    /**
     * Submits the typed code against the order's recharge flow number, with user type "01" and the
     * stored user id. Success passes the charge output to onChargeSuccess. A failure that is an
     * RxError goes to onChargeFail, so the view decides how to present it; other throwables are
     * only logged after the dialog closes.
     */
    @Override
    public void charge(final TNPPreChargeOutput orderData,
                       final TNPGetListBindBankCardOutput cardData, String valcode, final int payAmount) {
        TNPDoChargeInput input = new TNPDoChargeInput();
        input.setValcode(valcode);
        input.setUserType("01");
        input.setRechargeFlowNo(orderData.getRechargeFlowNo());
        input.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        mView.showLoadingDialog(true);
        Subscription subscription = mModel.doCharge(input).observeOn(AndroidSchedulers
                .mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<TNPDoChargeOutput>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToonLog.log_d(TAG, "充值失败--" + e.getMessage());
                if (mView != null) {
                    mView.dismissLoadingDialog();
                    if (e instanceof RxError) {
                        mView.onChargeFail((RxError) e);
                    }
                }
            }

            @Override
            public void onNext(TNPDoChargeOutput tnpDoChargeOutput) {
                ToonLog.log_d(TAG, "充值成功");
                mView.dismissLoadingDialog();
                mView.onChargeSuccess(tnpDoChargeOutput);
            }
        });
        mSubscription.add(subscription);
    }

    @Override
    public void startCountDownTimer() {
        // 倒计时刷新界面
        if (mCountDownTimer != null) {
            // Starting again while a countdown is running restarts it from 60 seconds.
            mCountDownTimer.start();
        }
    }

    @Override
    public void cancelCountDownTimer() {
        if (mCountDownTimer != null) {
            // CountDownTimer.cancel does not call onFinish, so the button keeps its last countdown
            // label until the view changes it.
            mCountDownTimer.cancel();
        }
    }

    @Override
    public void onClickCloseKeyBoard(MotionEvent event) {
        // Requires the view's context to be an Activity. Only ACTION_DOWN hides the keyboard, and
        // only when a view has focus and is attached to a window.
        Activity context = (Activity) mView.getContext();
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (context.getCurrentFocus() != null
                    && context.getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(context.getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    public String getTeleCode() {
        return SharedPreferencesUtil.getInstance().getTeleCode();
    }

    @Override
    public String getSelectTeleCode(String teleCode) {
        //电话区号前加"+"号
        return selectVerifyCode(teleCode);
    }

    /**
     * Drops the first two characters and prefixes "+": "0086" becomes "+86". A code shorter than
     * two characters makes substring throw.
     */
    private String selectVerifyCode(String teleCode) {
        String verifyCode = teleCode.substring(2);
        verifyCode = "+" + verifyCode;
        return verifyCode;
    }

    @Override
    public String getMobile() {
        return SharedPreferencesUtil.getInstance().getMobile();
    }

    /**
     * 自定义计时器
     */
    private class CodeCountDownTimer extends CountDownTimer {

        CodeCountDownTimer(long millisInFuture, long
                countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long time) {
            // time is the remaining milliseconds, and integer division turns it into seconds:
            // 59400 gives "(59)". The button stays disabled with colour c9 during the countdown.
            // Ticks use mView without a check, so cancelCountDownTimer must run before
            // onDestroyPresenter clears it.
            mView.updateGetCodeButton(mView.getContext()
                    .getString(R.string.again_verify_code) + "(" + time
                    / 1000 + ")", false, R.color.c9);
        }

        @Override
        public void onFinish() {
            // When the minute is over, the plain label returns and the button is enabled again
            // with colour c1.
            mView.updateGetCodeButton(mView.getContext()
                    .getString(R.string.again_verify_code), true, R.color.c1);
        }
    }

}
