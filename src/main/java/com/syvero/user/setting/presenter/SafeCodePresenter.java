/*
 * Drives a verification-code screen. It asks the model to send an SMS or voice code, runs a
 * 60-second countdown on the view's resend button, checks the entered code and logs in with it.
 * Each request runs on the IO scheduler, reports on the main thread and is added to mSubscription,
 * so onDestroyPresenter can unsubscribe all of them at once. Most callbacks test mView for null
 * because onDestroyPresenter clears it. The constructor registers the presenter with the view, and
 * the login result status picks between storing the session, showing a notice, or reloading
 * account configs to show a closure tip.
 */
package com.syvero.user.setting.presenter;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.syvero.network.utils.AppInfoUtil;
import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.common.utils.SysUtils;
import com.syvero.toon.common.utils.ThreadPool;
import com.syvero.toon.common.utils.ToonMetaData;
import com.syvero.toon.common.utils.skin.ToonResourcesManager;
import com.syvero.toon.third.sensors.utils.SensorsDataUtils;
import com.syvero.user.common.router.DialogUtilRouter;
import com.syvero.user.common.tnp.TNPUserCheckVCodeBeforeLoginInput;
import com.syvero.user.common.tnp.TNPUserGetVoiceCodeInput;
import com.syvero.user.common.tnp.TNPUserLoginInput;
import com.syvero.user.common.tnp.TNPUserLoginOutput;
import com.syvero.user.common.tnp.TNPUserRegisterOutput;
import com.syvero.user.common.tnp.TNPUserSendVCodeBeforeLoginInput;
import com.syvero.user.common.tnp.TNPUserSendVCodeBeforeLoginOutput;
import com.syvero.user.login.config.LoginConfigs;
import com.syvero.user.login.listener.AccountAndCustomConfigsListener;
import com.syvero.user.login.model.LoginModel;
import com.syvero.user.login.mutual.OpenLoginAssist;
import com.syvero.user.login.util.LoginUtils;
import com.syvero.user.setting.contract.SafeCodeContract;
import com.syvero.user.setting.mutual.OpenSettingAssist;
import com.solbeto.router.Resolve;
import com.solbeto.router.operators.CPromise;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import syvero.com.user.R;

public class SafeCodePresenter implements SafeCodeContract.Presenter {

    /**
     * A single timer is built in the constructor and shared by the SMS, voice and login paths.
     * Every successful send starts it, and login success and cancelCountDownTimer stop it.
     */
    protected CountDownTimer mCountDownTimer;
    protected SafeCodeContract.View mView;
    /**
     * Every request subscription goes in here. onDestroyPresenter unsubscribes it and sets it to
     * null, so no request method may be called after that.
     */
    protected CompositeSubscription mSubscription;
    private SafeCodeContract.Model mModel;
    /**
     * Taken from SpecialStartActivitiesUtil and cast. cancelCountDownTimer sets it to null, after
     * which openForgetPassword can no longer be used.
     */
    protected OpenLoginAssist openLoginAssistant;
    /**
     * onDestroyPresenter sets this to null. The config-loading paths build their own LoginUtils
     * instead of using this field.
     */
    protected LoginUtils loginUtils;

    public SafeCodePresenter(IBaseView view) {
        mView = (SafeCodeContract.View) view;
        mModel = new LoginModel();
        // 60 * 1000 = 60,000 ms in total with one tick per 1,000 ms. onTick divides the remaining
        // time by 1000 with integer division, so 42,500 ms left shows as "42".
        mCountDownTimer = new CodeCountDownTimer(60 * 1000, 1000);
        openLoginAssistant = (OpenLoginAssist) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(OpenLoginAssist.class);
        loginUtils = (LoginUtils) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(LoginUtils.class);
        mSubscription = new CompositeSubscription();
        // Runs last, so a view that calls back into the presenter during setPresenter finds the
        // model, timer and helpers already set.
        mView.setPresenter(this);
    }

    /**
     * 打开忘记密码
     */
    @Override
    public void openForgetPassword() {
        // Casts the view's context to Activity, so the view must be hosted by an Activity.
        openLoginAssistant.openForgetPassword((Activity) mView.getContext());
    }

    /**
     * Empty in this class. onBackPressed sends every origin other than "0" here, so those back
     * presses do nothing unless a subclass overrides this method.
     */
    @Override
    public void openPhoneNum(String phone, String TeleCode) {

    }

    /**
     * 手机验证 获取验证码
     */
    @Override
    public void getMobileAuthCode(String teleCode, String retry, String type) {
        // retry must parse as an integer, or a NumberFormatException is thrown before the loading
        // dialog appears. "0" skips the resend event, while "1" or more tracks it.
        if (Integer.parseInt(retry) >= 1) {
            SensorsDataUtils.track("RegReVerCode");
        }
        mView.showLoadingDialog(true);
        TNPUserSendVCodeBeforeLoginInput input = new TNPUserSendVCodeBeforeLoginInput();
        // The mobile number comes from preferences, not from a parameter.
        String phoneNum = SharedPreferencesUtil.getInstance().getMobile();
        input.setMobile(phoneNum);
        input.setTeleCode(teleCode);
        input.setRetry(retry);
        // Type "2" or "3" sends through getVCode. Any other value, null included since
        // TextUtils.equals accepts null, uses getMobileAuthCode.
        if (TextUtils.equals("3", type) || TextUtils.equals(type, "2")) {
            Subscription subscription = mModel.getVCode(input)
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
                                SysUtils.dismissKeyBoard(mView.getContext());
                                if (e instanceof RxError) {
                                    RxError rxError = (RxError) e;
                                    // Only RxError failures show a message, mapped from the error
                                    // code. Other throwables just close the dialog and hide the
                                    // keyboard.
                                    mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.prompt), ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                                }
                            }
                        }

                        @Override
                        public void onNext(TNPUserSendVCodeBeforeLoginOutput data) {
                            if (mView != null) {
                                mView.dismissLoadingDialog();
                                // The countdown starts on any response, including the "1" and "2"
                                // states that report a refused send, before the state is checked.
                                mCountDownTimer.start();
                                if (data != null) {
                                    String sendState = data.getStrValue();
                                    // State "1" shows the too-frequent notice, "2" shows the
                                    // over-limit notice, and any other state is treated as sent
                                    // and opens the keyboard.
                                    if (sendState.equals("1")) {
                                        mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.send_code_often__title_prompt), mView.getContext().getString(R.string.send_code_often_prompt));
                                    } else if (sendState.equals("2")) {
                                        mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.prompt), mView.getContext().getString(R.string.send_code_transfinite_prompt));
                                    } else {
                                        // The keyboard opens after a 500 ms delay, once the dialog
                                        // has been dismissed. The task runs on the Timer's thread,
                                        // not the main thread, and skips the keyboard once mView
                                        // has been cleared.
                                        Timer timer = new Timer();
                                        timer.schedule(new TimerTask() {
                                            public void run() {
                                                SafeCodeContract.View view = mView;
                                                if (view != null) {
                                                    SysUtils.showKeyBoard(view.getContext());
                                                }

                                            }
                                        }, 500);
                                    }
                                }
                            }
                        }
                    });
            // Registered so that onDestroyPresenter can cancel a request that is still pending.
            mSubscription.add(subscription);
        } else {
            // Differs from the branch above in two ways: it calls getMobileAuthCode, and it also
            // hides the keyboard under the "1" and "2" notices.
            Subscription subscription = mModel.getMobileAuthCode(input)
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
                                SysUtils.dismissKeyBoard(mView.getContext());
                                if (e instanceof RxError) {
                                    RxError rxError = (RxError) e;
                                    mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.prompt), ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                                }
                            }
                        }

                        @Override
                        public void onNext(TNPUserSendVCodeBeforeLoginOutput data) {
                            if (mView != null) {
                                mView.dismissLoadingDialog();
                                mCountDownTimer.start();
                                if (data != null) {
                                    String sendState = data.getStrValue();
                                    if (sendState.equals("1")) {
                                        mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.send_code_often__title_prompt), mView.getContext().getString(R.string.send_code_often_prompt));
                                        // Hides the keyboard after showing the notice, which the
                                        // getVCode branch does not do.
                                        SysUtils.dismissKeyBoard(mView.getContext());
                                    } else if (sendState.equals("2")) {
                                        mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.prompt), mView.getContext().getString(R.string.send_code_transfinite_prompt));
                                        SysUtils.dismissKeyBoard(mView.getContext());
                                    } else {
                                        // Same delayed keyboard opening as in the getVCode branch,
                                        // running on the Timer's thread.
                                        Timer timer = new Timer();
                                        timer.schedule(new TimerTask() {
                                            public void run() {
                                                SafeCodeContract.View view = mView;
                                                if (view != null) {
                                                    SysUtils.showKeyBoard(view.getContext());
                                                }
                                            }
                                        }, 500);
                                    }
                                }
                            }
                        }
                    });
            mSubscription.add(subscription);
        }
    }

    /**
     * 调用tnp，校验手机验证码
     */
    @Override
    public void checkAuthCode(final String teleCode, String authCode, String type) {
        JSONObject jsonObject = new JSONObject();
        String phoneNum = SharedPreferencesUtil.getInstance().getMobile();
        try {
            // Any JSONException from these puts is only printed. The request below is still built
            // and sent.
            jsonObject.put("mobile_phone", phoneNum);
            jsonObject.put("check_code", authCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The input event is tracked before the loading dialog and request, so it is recorded even
        // if the request fails.
        SensorsDataUtils.track("RegInputVerCode");
        mView.showLoadingDialog(true);
        TNPUserCheckVCodeBeforeLoginInput tnpUserCheckVCodeBeforeLoginInput = new TNPUserCheckVCodeBeforeLoginInput();
        String deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
        // The single stored device id fills the uuid, device token and IMEI fields alike.
        tnpUserCheckVCodeBeforeLoginInput.setUuid(deviceId);
        tnpUserCheckVCodeBeforeLoginInput.setDeviceToken(deviceId);
        tnpUserCheckVCodeBeforeLoginInput.setDeviceName(SysUtils.getDeviceName());
        tnpUserCheckVCodeBeforeLoginInput.setImei(deviceId);
        // The app type constant is turned into a string by concatenating it with "".
        tnpUserCheckVCodeBeforeLoginInput.setFromWhere(ToonMetaData.TOON_APP_TYPE + "");
        tnpUserCheckVCodeBeforeLoginInput.setChannel(AppInfoUtil.getChannel());
        tnpUserCheckVCodeBeforeLoginInput.setMobile(phoneNum);
        tnpUserCheckVCodeBeforeLoginInput.setMobileVerfiyCode(authCode);
        // The request type is fixed at "1" whatever the type argument is. That argument only
        // chooses the screen opened in onNext.
        tnpUserCheckVCodeBeforeLoginInput.setType("1");
        tnpUserCheckVCodeBeforeLoginInput.setTeleCode(teleCode);
        Subscription subscription = mModel.safeCheckAuthCode(tnpUserCheckVCodeBeforeLoginInput)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPUserRegisterOutput>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            if (e instanceof RxError) {
                                RxError rxError = (RxError) e;
                                mView.showOneButtonNoticeDialog("", ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                                // The entry field is refreshed only for RxError failures, after
                                // the notice with an empty title.
                                mView.updateEditTextContext();
                            }
                        }
                    }

                    @Override
                    public void onNext(TNPUserRegisterOutput data) {
                        // With null data nothing is done here, so the loading dialog is not
                        // dismissed on that path.
                        if (mView != null && data != null) {
                            mView.dismissLoadingDialog();
                            // Type "2" opens the change-phone screen and "3" opens the
                            // set-birthday screen, each given the success secret. Any other type
                            // only closes the dialog.
                            if ("2".equals(type)) {
                                new OpenSettingAssist().openChangePhoneNum((Activity) mView.getContext(), data.getSuccessSecret());
                            } else if ("3".equals(type)) {
                                new OpenSettingAssist().openSetBirthday((Activity) mView.getContext(), data.getSuccessSecret(), "2");
                            }
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * 调用服务，进行验证码登录
     */
    @Override
    public void loginWithVCode(String verifyCodeStr) {
        // The calling code and mobile number are read from preferences. The typed code is the only
        // caller input.
        mView.showLoadingDialog(true);
        final String deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
        String teleCode = SharedPreferencesUtil.getInstance().getTeleCode();
        String phoneNum = SharedPreferencesUtil.getInstance().getMobile();
        TNPUserLoginInput input = new TNPUserLoginInput();
        input.setMobile(phoneNum);
        input.setUuid(deviceId);
        // The verification code travels in the password field of the login input.
        input.setPassword(verifyCodeStr);
        input.setDeviceToken(deviceId);
        input.setDeviceName(SysUtils.getDeviceName());
        input.setImei(deviceId);
        input.setChannel(AppInfoUtil.getChannel());
        input.setTeleCode(teleCode);
        // Passed on to dealAfterResultSuccess, so the stored login data records the calling code
        // used for this request.
        final String finalTeleCode = teleCode;
        Subscription subscription = mModel.loginWithVCode(input).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPUserLoginOutput>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        loginWithVCodeErrorDeal(e);

                    }

                    @Override
                    public void onNext(TNPUserLoginOutput result) {
                        dealAfterResultSuccess(result, finalTeleCode);
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * Every error closes the dialog and refreshes the entry field. Only RxError failures go on to
     * show a message, and non-RxError failures stop there.
     */
    public void loginWithVCodeErrorDeal(Throwable e) {
        if (mView != null) {
            mView.dismissLoadingDialog();
            mView.updateEditTextContext();
            if (e instanceof RxError) {
                RxError rxError = (RxError) e;
                // The config listener calls the view without a main-thread hop. It relies on
                // getListConfigs calling back where view calls are allowed.
                if (rxError.errorCode == 104110) {
                    ThreadPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            // Reads mView on the pool thread and uses a new LoginUtils, because
                            // onDestroyPresenter may already have set the loginUtils field to
                            // null.
                            new LoginUtils().getListConfigs((Activity) mView.getContext(), new AccountAndCustomConfigsListener() {

                                @Override
                                public void loadSuccess() {
                                    // The presenter may be destroyed while the configs load, so a
                                    // cleared view ends the callback.
                                    if (mView == null) {
                                        return;
                                    }
                                    mView.dismissLoadingDialog();
                                    //弹窗提示
                                    mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.prompt),
                                            SharedPreferencesUtil.getInstance().getObject(LoginConfigs.ACCOUNT_CLOSURE_TIP, String.class));

                                }

                                @Override
                                public void loadFail() {
                                    if (mView == null) {
                                        return;
                                    }
                                    mView.dismissLoadingDialog();
                                }

                            });
                        }
                    });
                } else {
                    mView.dismissLoadingDialog();
                    mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.prompt), ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                }
            }
        }
    }

    /**
     * Nothing happens for a null result or a cleared view. Status "1" completes the login. "2" and
     * "3" show the same notice. "4" reloads configs and shows the closure tip. Any other status
     * falls to default and does nothing.
     */
    public void dealAfterResultSuccess(TNPUserLoginOutput result, final String finalTeleCode) {
        if (result != null && mView != null) {
            switch (result.getStatus()) {
                case "1":
                    // The loading dialog stays up here. The LoginCallBack in dealAfterLoginSuccess
                    // dismisses it.
                    dealAfterLoginSuccess(result, finalTeleCode);
                    break;
                case "2":
                case "3":
                    mView.dismissLoadingDialog();
                    mView.updateEditTextContext();
                    // The notice text is looked up by key through ToonResourcesManager, not
                    // through R.string.
                    mView.showOneButtonNoticeDialog("", ToonResourcesManager.getInstance(mView.getContext()).getString("login_202_003"));
                    break;
                case "4":
                    mView.dismissLoadingDialog();
                    mView.updateEditTextContext();
                    // Same config reload and closure tip as the 104110 error path. The dialog and
                    // entry field are reset before the pool task starts.
                    ThreadPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            new LoginUtils().getListConfigs((Activity) mView.getContext(), new AccountAndCustomConfigsListener() {

                                @Override
                                public void loadSuccess() {
                                    if (mView == null) {
                                        return;
                                    }
                                    mView.dismissLoadingDialog();
                                    //弹窗提示
                                    mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.prompt),
                                            SharedPreferencesUtil.getInstance().getObject(LoginConfigs.ACCOUNT_CLOSURE_TIP, String.class));

                                }

                                @Override
                                public void loadFail() {
                                    if (mView == null) {
                                        return;
                                    }
                                    mView.dismissLoadingDialog();
                                }

                            });
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 登录成功后的处理
     */
    public void dealAfterLoginSuccess(TNPUserLoginOutput result, String teleCode) {
        // Stops the countdown first so the resend button no longer updates once login has
        // succeeded.
        mCountDownTimer.cancel();
        // Order as written: the login data is stored, then the success flag is set, then
        // loginUtils runs its post-login steps.
        loginUtils.setUserLoginData(result, teleCode);
        SharedPreferencesUtil.getInstance().putIsLoginSuccess(true);
        // The loading dialog stays visible until loginUtils invokes this callback.
        loginUtils.dealAfterLoginSuccess(false, (Activity) mView.getContext(), new LoginUtils.LoginCallBack() {
            @Override
            public void LoginCallBack() {
                mView.dismissLoadingDialog();
            }
        });
    }


    /**
     * 倒计时计时器
     */
    private class CodeCountDownTimer extends CountDownTimer {
        CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows the whole seconds left and disables the button in colour c9. With 42,500 ms
            // left, the label is "42".
            mView.updateGetCodeButton((millisUntilFinished / 1000) + "", false, R.color.c9);
        }

        @Override
        public void onFinish() {
            // At the end, restores the get-code label and enables the button in colour c1 so a new
            // code can be requested.
            mView.updateGetCodeButton(mView.getContext().getString(R.string.not_get_code), true, R.color.c1);
        }
    }


    /**
     * 取消计时器
     */
    @Override
    public void cancelCountDownTimer() {
        // Besides stopping the countdown, this drops openLoginAssistant. After it, onBackPressed
        // with "0" must not be called.
        if (openLoginAssistant != null)
            openLoginAssistant = null;
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    @Override
    public String getTeleCode() {
        // Reads the calling code that is stored in preferences.
        return SharedPreferencesUtil.getInstance().getTeleCode();
    }

    @Override
    public String getSelectTeleCode(String teleCode) {
        // Delegates to loginUtils, which is null after onDestroyPresenter.
        return loginUtils.selectVerifyCode(teleCode);
    }

    @Override
    public String getMobile() {
        // Returns the same stored number that the send, check and login requests use.
        return SharedPreferencesUtil.getInstance().getMobile();
    }


    @Override
    public void onDestroyPresenter() {
        // After this, pending callbacks that check mView skip their view updates. The countdown
        // keeps running, since only cancelCountDownTimer stops it.
        if (mView != null)
            mView = null;
        if (loginUtils != null)
            loginUtils = null;
        if (mSubscription != null) {
            // Unsubscribes every request still in flight. Setting the field to null means no
            // request may start afterwards.
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    @Override
    public void onBackPressed(String fromWhere, String codeType, String teleCode) {
        // fromWhere must not be null. "0" opens forget-password, and any other value goes to
        // openPhoneNum with codeType in the phone position.
        if (fromWhere.equals("0")) {
            openForgetPassword();
        } else {
            openPhoneNum(codeType, teleCode);
        }
    }

    @Override
    public void showVoiceCodeDialog(final String phoneNum, final String teleCode) {
        DialogUtilRouter dialogUtilRouter = new DialogUtilRouter();
        // The prompt text always shows the +86 prefix. The teleCode argument is used only by the
        // getVoiceCode request.
        CPromise promise = dialogUtilRouter.showDialogTwoBtn(mView.getContext(), "确定手机号: +86 " + phoneNum, mView.getContext().getString(R.string.get_voice_code_title), mView.getContext().getString(R.string.cancel), mView.getContext().getString(R.string.ok));
        promise.call(new Resolve<Integer>() {
            @Override
            public void call(Integer result) {
                // Only a result of 1 requests the voice call. Any other result closes the dialog
                // and does nothing else.
                if (result == 1) {
                    getVoiceCode(phoneNum, teleCode);

                }
            }
        });
    }

    @Override
    public void getVoiceCode(String mobile, String teleCode) {
        // Unlike the SMS path, the mobile number and calling code come from the arguments, not
        // from preferences.
        mView.showLoadingDialog(true);

        TNPUserGetVoiceCodeInput vicoeCodeInput = new TNPUserGetVoiceCodeInput();
        vicoeCodeInput.setTeleCode(teleCode);
        vicoeCodeInput.setMobile(mobile);
        Subscription subscription = mModel.getVoiceCode(vicoeCodeInput).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPUserSendVCodeBeforeLoginOutput>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            if (e instanceof RxError) {
                                RxError rxError = (RxError) e;
                                mView.showOneButtonNoticeDialog("", ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                            }
                        }
                    }

                    @Override
                    public void onNext(TNPUserSendVCodeBeforeLoginOutput data) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            // Starts the same timer as the SMS path, so SMS and voice requests
                            // share one 60-second cooldown.
                            mCountDownTimer.start();
                            if (data != null) {
                                String sendState = data.getStrValue();
                                // The same "1" and "2" notices as the SMS path. On a successful
                                // send no keyboard is opened.
                                if (sendState.equals("1")) {
                                    mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.send_code_often__title_prompt), mView.getContext().getString(R.string.send_code_often_prompt));
                                } else if (sendState.equals("2")) {
                                    mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.prompt), mView.getContext().getString(R.string.send_code_transfinite_prompt));
                                }
                            }
                        }
                    }
                });
        mSubscription.add(subscription);
    }
}
