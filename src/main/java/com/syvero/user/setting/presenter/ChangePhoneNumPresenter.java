/*
 * Runs the rebind-phone flow in two steps. loadAuthStatus asks the model to send a verification
 * code; unless the server reports a throttle state, it starts a 60-second countdown shown on the
 * view's get-code button. setUpdatePhone then checks the inputs, and updatePhone submits the new
 * number with the code and the given successSecret. The view arrives later through setView rather
 * than the constructor, so the entry points check it before use. Requests run on the io scheduler,
 * deliver on the main thread and share one CompositeSubscription. onDestroyPresenter stops the
 * timer, drops the view and unsubscribes.
 */
package com.syvero.user.setting.presenter;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.user.common.tnp.TNPUserSendVCodeBeforeLoginInput;
import com.syvero.user.common.tnp.TNPUserSendVCodeBeforeLoginOutput;
import com.syvero.user.common.tnp.TNPUserUpdateMobileInput;
import com.syvero.user.setting.contract.ChangePhoneNumContract;
import com.syvero.user.setting.model.SettingModel;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;
import syvero.com.user.R;

/**
 * 更换绑定手机号: 给新号码发验证码, 校验后更新
 */
public class ChangePhoneNumPresenter implements ChangePhoneNumContract.Presenter {

    //验证码倒计时 60s
    private static final long COUNT_DOWN_TIME = 60 * 1000;

    private ChangePhoneNumContract.View mView;
    private ChangePhoneNumContract.Model mModel;
    private CompositeSubscription mSubscription;
    /**
     * At most one countdown is live at a time. startCountDown cancels the old one before creating
     * a new one, and cancelCountDownTimer nulls the field.
     */
    private CountDownTimer mCountDownTimer;

    public ChangePhoneNumPresenter() {
        mModel = new SettingModel();
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void setView(ChangePhoneNumContract.View view) {
        mView = view;
        // Wiring goes both ways: the view gets this presenter back, so setView must be called
        // before the view uses its presenter.
        mView.setPresenter(this);
    }

    @Override
    public String getTeleCode() {
        String teleCode = SharedPreferencesUtil.getInstance().getTeleCode();
        // When no tele code is stored, "0086" is returned instead of an empty value.
        return TextUtils.isEmpty(teleCode) ? "0086" : teleCode;
    }

    @Override
    public void getCode(String currentPhone, String teleCode, String retry) {
        // getCode does no work of its own; it passes all three arguments, retry included, to
        // loadAuthStatus.
        loadAuthStatus(currentPhone, teleCode, retry);
    }

    @Override
    public void loadAuthStatus(String currentPhone, String teleCode, String retry) {
        if (mView == null) {
            return;
        }
        mView.showLoadingDialog(true);
        TNPUserSendVCodeBeforeLoginInput input = new TNPUserSendVCodeBeforeLoginInput();
        input.setMobile(currentPhone);
        input.setTeleCode(teleCode);
        input.setRetry(retry);
        Subscription subscription = mModel.getVCode(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPUserSendVCodeBeforeLoginOutput>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView == null) {
                            return;
                        }
                        mView.dismissLoadingDialog();
                        if (e instanceof RxError) {
                            mView.showToast(ErrorCodeUtil.getMessage(((RxError) e).errorCode).userMessage);
                        }
                    }

                    @Override
                    public void onNext(TNPUserSendVCodeBeforeLoginOutput data) {
                        if (mView == null) {
                            return;
                        }
                        mView.dismissLoadingDialog();
                        // A null response gives a null state, which matches neither "1" nor "2".
                        // It therefore falls into the last branch and starts the countdown.
                        String sendState = data == null ? null : data.getStrValue();
                        // "1" 获取过于频繁, "2" 超过当日上限, 其他为已发送
                        if (TextUtils.equals(sendState, "1")) {
                            mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.send_code_often__title_prompt),
                                    mView.getContext().getString(R.string.send_code_often_prompt));
                        } else if (TextUtils.equals(sendState, "2")) {
                            mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.prompt),
                                    mView.getContext().getString(R.string.send_code_transfinite_prompt));
                        } else {
                            // The button is locked and counts down only when the server did not
                            // report a throttle state.
                            startCountDown();
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    private void startCountDown() {
        // Cancelling first means a second successful send restarts the 60 seconds instead of
        // running two timers that write the button in turn.
        cancelCountDownTimer();
        // The timer ticks every 1000 ms over COUNT_DOWN_TIME (60,000 ms) and calls back on the
        // main thread.
        mCountDownTimer = new CountDownTimer(COUNT_DOWN_TIME, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (mView != null) {
                    // The remaining milliseconds are cut down to whole seconds, e.g. 45,200 ms
                    // gives "45s". The button stays disabled and uses colour c7 while counting.
                    mView.updateGetCodeButton(millisUntilFinished / 1000 + "s", false, R.color.c7);
                }
            }

            @Override
            public void onFinish() {
                if (mView != null) {
                    // When the time runs out, the button is enabled again in colour c1 with the
                    // retry text.
                    mView.updateGetCodeButton(mView.getContext().getString(R.string.again_verify_code), true, R.color.c1);
                }
            }
        };
        mCountDownTimer.start();
    }

    @Override
    public void setUpdatePhone(String verificationNum, String newPhoneNum, String teleCode, String successSecret) {
        if (mView == null) {
            return;
        }
        // The phone number is checked before the code. With both empty, only the input_phone toast
        // appears.
        if (TextUtils.isEmpty(newPhoneNum)) {
            mView.showNoIconToast(mView.getContext().getString(R.string.input_phone));
            return;
        }
        if (TextUtils.isEmpty(verificationNum)) {
            mView.showNoIconToast(mView.getContext().getString(R.string.input_message_code));
            return;
        }
        updatePhone(verificationNum, newPhoneNum, teleCode, successSecret);
    }

    @Override
    public void updatePhone(String verificationNum, final String newPhoneNum, String teleCode, String successSecret) {
        // No null check is made here; this assumes an attached view, which setUpdatePhone ensures
        // before calling.
        mView.showLoadingDialog(true);
        TNPUserUpdateMobileInput input = new TNPUserUpdateMobileInput();
        input.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        input.setChangeToMobile(newPhoneNum);
        input.setMobileVerfiyCode(verificationNum);
        input.setTeleCode(teleCode);
        // successSecret is passed through unchanged from the caller.
        input.setSuccessSecret(successSecret);
        Subscription subscription = mModel.updateMobile(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView == null) {
                            return;
                        }
                        mView.dismissLoadingDialog();
                        if (e instanceof RxError) {
                            mView.showToast(ErrorCodeUtil.getMessage(((RxError) e).errorCode).userMessage);
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        if (mView == null) {
                            return;
                        }
                        mView.dismissLoadingDialog();
                        // The new number is stored locally only after the server accepts it, then
                        // the screen, whose context must be an Activity, is closed.
                        SharedPreferencesUtil.getInstance().putMobile(newPhoneNum);
                        ((Activity) mView.getContext()).finish();
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void cancelCountDownTimer() {
        // This is safe to call repeatedly; a second call finds the field null and does nothing.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    @Override
    public void onDestroyPresenter() {
        // The timer is stopped first, so no tick reaches the view once it is cleared.
        cancelCountDownTimer();
        mView = null;
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
