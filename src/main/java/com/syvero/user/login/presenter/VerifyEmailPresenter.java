/*
 * Drives the screen that verifies a login by a code sent to the stored mobile number, then moves
 * the user on to setting a password. getMobileAuthCode asks the model to send a code, and it
 * starts a 60-second countdown on the view's "get code" button only when the reply allows it.
 * checkAuthCode submits the entered code, and its result is routed to dealAfterResultSuccess or
 * checkEmailAuthCodeErrorDeal. Every request runs on the io scheduler and reports back on the main
 * thread, and each one is added to one CompositeSubscription. onDestroyPresenter cancels the timer
 * and the subscriptions and nulls the view, so the callbacks check mView before touching it.
 */
package com.syvero.user.login.presenter;

import android.app.Activity;
import android.os.CountDownTimer;

import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.common.utils.ThreadPool;
import com.syvero.user.common.tnp.TNPUserCheckVCodeBeforeLoginInput;
import com.syvero.user.common.tnp.TNPUserRegisterOutput;
import com.syvero.user.common.tnp.TNPUserSendVCodeBeforeLoginInput;
import com.syvero.user.common.tnp.TNPUserSendVCodeBeforeLoginOutput;
import com.syvero.user.login.config.LoginConfigs;
import com.syvero.user.login.contract.VerifyEmailContract;
import com.syvero.user.login.listener.AccountAndCustomConfigsListener;
import com.syvero.user.login.model.LoginModel;
import com.syvero.user.login.mutual.OpenLoginAssist;
import com.syvero.user.login.util.LoginUtils;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import syvero.com.user.R;

/**
 * 发送验证码，确定验证码，点击确定之后开始跳转页面
 */

public class VerifyEmailPresenter implements VerifyEmailContract.Presenter {
    /**
     * Helper taken from SpecialStartActivitiesUtil; dealAfterResultSuccess stores the register
     * output through it, and onDestroyPresenter nulls it.
     */
    protected LoginUtils loginUtils;
    protected OpenLoginAssist openLoginAssistant;
    protected VerifyEmailContract.View mView;
    private VerifyEmailContract.Model mModel;
    /**
     * Drives the countdown label on the view's get-code button; it is started only by a successful
     * send in getMobileAuthCode and cancelled in onDestroyPresenter.
     */
    protected CountDownTimer mCountDownTimer;
    /**
     * Holds every request subscription so that onDestroyPresenter can cancel all of them at once;
     * it is null after destroy.
     */
    protected CompositeSubscription mSubscription;

    /**
     * The view passed in must implement VerifyEmailContract.View, or the cast throws
     * ClassCastException; the presenter then registers itself with that view.
     */
    public VerifyEmailPresenter(IBaseView view) {
        this.mView = (VerifyEmailContract.View) view;
        this.mModel = new LoginModel();
        openLoginAssistant = (OpenLoginAssist) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(OpenLoginAssist.class);
        // Counts 60 000 ms in 1 000 ms steps, so onTick fires about once a second and onFinish
        // fires after one minute.
        mCountDownTimer = new CodeCountDownTimer(60 * 1000, 1000);
        mSubscription = new CompositeSubscription();
        loginUtils = (LoginUtils) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(LoginUtils.class);
        this.mView.setPresenter(this);
    }

    /**
     * 倒计时类
     */
    private class CodeCountDownTimer extends CountDownTimer {
        CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction, so 45 300 ms left shows as "(45)"; the button
            // stays disabled in colour c9 while counting.
            mView.updateGetCodeButton(mView.getContext().getString(R.string.again_verify_code) + "(" +
                    millisUntilFinished / 1000 + ")", false, R.color.c9);
        }

        @Override
        public void onFinish() {
            // Restores the plain label, enables the button again and switches it to colour c1 so
            // the user can ask for a new code.
            mView.updateGetCodeButton(mView.getContext().getString(R.string.again_verify_code),
                    true, R.color.c1);
        }
    }

    /**
     * 检查验证码
     *
     * @param emailAuthCode 邮箱验证码
     */
    @Override
    public void checkAuthCode(String teleCode, String emailAuthCode) {
        // Sends the mobile number from preferences, the given tele code and the entered code with
        // the fixed type "2"; the loading dialog stays up until a callback dismisses it.
        mView.showLoadingDialog(true);
        String tel = SharedPreferencesUtil.getInstance().getMobile();
        TNPUserCheckVCodeBeforeLoginInput vCodeBeforeLoginInputForm = new TNPUserCheckVCodeBeforeLoginInput();
        vCodeBeforeLoginInputForm.setMobile(tel);
        vCodeBeforeLoginInputForm.setMobileVerfiyCode(emailAuthCode);
        vCodeBeforeLoginInputForm.setTeleCode(teleCode);
        vCodeBeforeLoginInputForm.setType("2");
        // The request runs on the io scheduler, while the callbacks run on the main thread because
        // they update the view.
        Subscription subscription = mModel.checkEmailAuthCode(vCodeBeforeLoginInputForm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPUserRegisterOutput>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        checkEmailAuthCodeErrorDeal(e);
                    }

                    @Override
                    public void onNext(TNPUserRegisterOutput output) {
                        dealAfterResultSuccess(output);
                    }
                });
        // Registering the subscription lets onDestroyPresenter cancel a pending check before it
        // can call back into a destroyed view.
        mSubscription.add(subscription);
    }

    /**
     * 邮箱登录错误处理
     *
     * @param e
     */
    public void checkEmailAuthCodeErrorDeal(Throwable e) {
        // mView is null once onDestroyPresenter has run, and the whole handler is then skipped; an
        // error that is not an RxError only dismisses the dialog.
        if (mView != null) {
            mView.dismissLoadingDialog();
            if (e instanceof RxError) {
                RxError rxError = (RxError) e;
                // Runs for every RxError before the error-code branch, including the
                // closed-account case.
                mView.updateEditTextContext();
                // 账号已封停
                if (rxError.errorCode == 104110) {
                    // The config load runs on a pool thread; the task and its callbacks skip
                    // their work if the view has been detached by the time they fire.
                    ThreadPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            VerifyEmailContract.View view = mView;
                            if (view == null) {
                                return;
                            }
                            // Uses a fresh LoginUtils rather than the field, and it needs the
                            // view's context to be an Activity.
                            new LoginUtils().getListConfigs((Activity) view.getContext(), new AccountAndCustomConfigsListener() {
                                @Override
                                public void loadSuccess() {
                                    VerifyEmailContract.View view = mView;
                                    if (view == null) {
                                        return;
                                    }
                                    view.dismissLoadingDialog();
                                    // The dialog body is read from preferences under the
                                    // ACCOUNT_CLOSURE_TIP key and not from ErrorCodeUtil.
                                    view.showOneButtonNoticeDialog(view.getContext()
                                                    .getString(R.string.prompt),
                                            SharedPreferencesUtil.getInstance()
                                                    .getObject(LoginConfigs.ACCOUNT_CLOSURE_TIP, String.class));
                                }

                                @Override
                                public void loadFail() {
                                    VerifyEmailContract.View view = mView;
                                    if (view != null) {
                                        view.dismissLoadingDialog();
                                    }
                                }
                            });
                        }
                    });
                } else {
                    mView.dismissLoadingDialog();
                    // Every other code is turned into a user message through ErrorCodeUtil.
                    mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.prompt),
                            ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                }
            }
        }
    }

    /**
     * 登录成功后的处理
     *
     * @param output
     */
    public void dealAfterResultSuccess(TNPUserRegisterOutput output) {
        // A destroyed view or a null output leaves the dialog and the navigation untouched;
        // otherwise the output is stored before the password-setting screen opens, with the view's
        // context cast to Activity.
        if (mView == null || output == null)
            return;
        mView.dismissLoadingDialog();
        loginUtils.setRegisterData(output);
        openLoginAssistant.openSettingPassword((Activity) mView.getContext(), "0");
    }

    /**
     * 接口获取PhoneCode
     *
     * @param teleCode
     */
    @Override
    public void getMobileAuthCode(String teleCode) {
        // Asks for a verification code for the stored mobile number and tele code; the countdown
        // starts only in onNext, so a failed request leaves the button usable.
        mView.showLoadingDialog(true);
        String phone = SharedPreferencesUtil.getInstance().getMobile();
        TNPUserSendVCodeBeforeLoginInput vCodeBeforeLoginInputForm = new TNPUserSendVCodeBeforeLoginInput();
        vCodeBeforeLoginInputForm.setMobile(phone);
        vCodeBeforeLoginInputForm.setTeleCode(teleCode);
        Subscription subscription = mModel.getEmailAuthCode(vCodeBeforeLoginInputForm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPUserSendVCodeBeforeLoginOutput>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            // Re-enables the button on any error, so the user can retry without
                            // waiting for a countdown.
                            mView.updateGetCodeButton(mView.getContext().getString(R.string.again_verify_code),
                                    true, R.color.c1);
                            if (e instanceof RxError) {
                                RxError rxError = (RxError) e;
                                mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.prompt),
                                        ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                            }
                        }
                    }

                    @Override
                    public void onNext(TNPUserSendVCodeBeforeLoginOutput sendVCodeBeforeLoginOutput) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            if (sendVCodeBeforeLoginOutput != null) {
                                // A strValue of "1" or "2" shows the sending-too-often prompt and
                                // does not start the countdown; any other value starts the
                                // 60-second timer.
                                if (sendVCodeBeforeLoginOutput.getStrValue()
                                        .equals("2") || sendVCodeBeforeLoginOutput.getStrValue()
                                        .equals("1")) {
                                    mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.send_code_often__title_prompt),
                                            mView.getContext().getString(R.string.send_code_often_prompt));
                                } else {
                                    mCountDownTimer.start();
                                }
                            }
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public String getEmail() {
        return SharedPreferencesUtil.getInstance().getUserEmail();
    }

    @Override
    public String getTeleCode() {
        return SharedPreferencesUtil.getInstance().getTeleCode();
    }

    /**
     * After this the view, loginUtils and mSubscription are null, so no request method may be
     * called again on this instance.
     */
    @Override
    public void onDestroyPresenter() {
        if (mCountDownTimer != null)
            mCountDownTimer.cancel();
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        if (loginUtils != null) {
            loginUtils = null;
        }
        if (mView != null) {
            mView = null;
        }
    }
}
