/*
 * Runs a verification-code screen. It requests SMS or voice codes, checks a code before
 * registration or a password reset, and logs in with a code, passing each result back to the view.
 * Every request is built from stored mobile and device values, subscribed on the IO scheduler and
 * observed on the main thread. Its Subscription goes into one CompositeSubscription that
 * onDestroyPresenter unsubscribes. A 60-second countdown, started only after the server accepts a
 * send, keeps the get-code button disabled and relabelled. Analytics calls run on ThreadPool,
 * apart from the request, and most callbacks check mView for null because onDestroyPresenter
 * clears it.
 */
package com.syvero.user.login.presenter;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.syvero.network.utils.AppInfoUtil;
import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.common.utils.StringsUtils;
import com.syvero.toon.common.utils.SysUtils;
import com.syvero.toon.common.utils.ThreadPool;
import com.syvero.toon.common.utils.ToonMetaData;
import com.syvero.toon.common.utils.skin.ToonResourcesManager;
import com.syvero.toon.log.TNLLogger;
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
import com.syvero.user.login.contract.VerifyCodeContract;
import com.syvero.user.login.listener.AccountAndCustomConfigsListener;
import com.syvero.user.login.model.LoginModel;
import com.syvero.user.login.mutual.OpenLoginAssist;
import com.syvero.user.login.util.LoginUtils;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Resolve;
import com.solbeto.router.operators.CPromise;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import syvero.com.user.R;

/**
 * The constructor casts the given IBaseView to VerifyCodeContract.View, so a view that does not
 * implement that interface fails there with ClassCastException.
 */
public class VerifyCodePresenter implements VerifyCodeContract.Presenter {
    protected VerifyCodeContract.View mView;
    private VerifyCodeContract.Model mModel;
    /**
     * Built with 60000 ms and 1000 ms ticks. Only a successful send in getMobileAuthCode or
     * getVoiceCode starts it. dealAfterLoginSuccess and cancelCountDownTimer cancel it.
     */
    protected CountDownTimer mCountDownTimer;
    /**
     * Both helpers come from SpecialStartActivitiesUtil keyed by class, not from direct
     * construction. Later code calls them without null checks.
     */
    protected OpenLoginAssist openLoginAssistant;
    protected LoginUtils loginUtils;
    /**
     * Holds every request Subscription so that onDestroyPresenter can stop them all with one
     * unsubscribe call.
     */
    protected CompositeSubscription mSubscription; /* 管理订阅者者 */
    /**
     * Inner class so that its callbacks can reach the outer mView field; it draws the button state
     * while a code is pending.
     */
    private class CodeCountDownTimer extends CountDownTimer {
        CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long time) {
            // Remaining milliseconds are divided as integers, so 42,700 ms left shows "(42)". The
            // button is disabled and drawn with colour c9 on every tick.
            mView.updateGetCodeButton(mView.getContext().getString(R.string.again_verify_code) + "(" + (time / 1000) + ")", false, R.color.c9);
            // Repeated on every tick so that the view stays locked even if something else
            // re-enabled it between ticks.
            mView.updateView(false);
        }

        @Override
        public void onFinish() {
            // On finish the view is unlocked and the button returns to its plain label, enabled,
            // in colour c1.
            mView.updateView(true);
            mView.updateGetCodeButton(mView.getContext().getString(R.string.again_verify_code), true, R.color.c1);
        }
    }

    /**
     * The model is always a new LoginModel, whatever view is passed in.
     */
    public VerifyCodePresenter(IBaseView view) {
        mView = (VerifyCodeContract.View) view;
        mModel = new LoginModel();
        mCountDownTimer = new CodeCountDownTimer(60000, 1000);
        openLoginAssistant = (OpenLoginAssist) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(OpenLoginAssist.class);
        loginUtils = (LoginUtils) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(LoginUtils.class);
        mSubscription = new CompositeSubscription();
        // Registered last, so the view receives a presenter whose fields are all set.
        mView.setPresenter(this);
    }

    /**
     * 获取验证码
     *
     * @param teleCode
     * @param retry
     */
    @Override
    public void getMobileAuthCode(String teleCode, String retry, final String type) {
        // Logging runs on a pool thread. The code request below does not wait for it.
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // type must be non-null, since equals is called on it directly.
                if (type.equals("2")) {
                    TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(), null, "1", "YZC0005", null, null, "4");
                }
                // retry counts only when it is all digits. For example, "2" parses to 2, which is
                // at least 1, so RegReVerCode is tracked, plus an extra log line when type is "0".
                // "0" or a non-numeric value tracks nothing.
                if (StringsUtils.isFullNumber(retry)) {
                    int count = Integer.parseInt(retry);
                    if (count >= 1) {
                        if (TextUtils.equals("0", type)) {
                            TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(), null, "1", "YDL0005", null, null, "4");
                        }
                        SensorsDataUtils.track("RegReVerCode");
                    }
                }
            }
        });
        // Every outcome of the request below dismisses this dialog in its callback.
        mView.showLoadingDialog(true);
        TNPUserSendVCodeBeforeLoginInput tnpUserSendVCodeBeforeLoginInput = new TNPUserSendVCodeBeforeLoginInput();
        // The mobile number comes from preferences, not a parameter, so it must already have been
        // stored before this call.
        tnpUserSendVCodeBeforeLoginInput.setMobile(SharedPreferencesUtil.getInstance().getMobile());
        tnpUserSendVCodeBeforeLoginInput.setTeleCode(teleCode);
        tnpUserSendVCodeBeforeLoginInput.setRetry(retry);
        // The network work runs on Schedulers.io, while the callbacks below run on the main
        // thread, where they can touch the view.
        Subscription subscription = mModel.getMobileAuthCode(tnpUserSendVCodeBeforeLoginInput)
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
                            // After a failure the view and button are unlocked, so the user can
                            // ask again at once without waiting for a countdown.
                            mView.updateView(true);
                            mView.updateGetCodeButton(mView.getContext().getString(R.string.again_verify_code), true, R.color.c1);
                            // Only RxError carries an error code to map to a user message. Any
                            // other Throwable just closes the dialog.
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
                            if (data != null) {
                                // The send state picks the branch. "1" shows the too-often notice,
                                // "2" shows the limit notice, and both keep the view locked. Any
                                // other value counts as sent.
                                String sendState = data.getStrValue();
                                if (sendState.equals("1")) {
                                    mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.send_code_often__title_prompt)
                                            , mView.getContext().getString(R.string.send_code_often_prompt));
                                    mView.updateView(false);
                                } else if (sendState.equals("2")) {
                                    mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.prompt)
                                            , mView.getContext().getString(R.string.send_code_transfinite_prompt));
                                    mView.updateView(false);
                                } else {
                                    // The only place in this method that starts the countdown, so
                                    // the button stays unlocked here only when the send was
                                    // refused.
                                    mCountDownTimer.start();
                                }


                            }
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void openAgreement() {
        // Assumes the view's context is an Activity; the cast fails otherwise.
        openLoginAssistant.openAgreement((Activity) mView.getContext());
    }

    /**
     * 对验证码进行校验
     *
     * @param teleCode 区号
     * @param verifyCode 获取到的验证码
     * @param type  类型
     */
    @Override
    public void checkAuthCode(String teleCode, final String verifyCode, final String type) {
        // Read once so that the logged JSON and the request carry the same number.
        final String mobile = SharedPreferencesUtil.getInstance().getMobile();
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // A JSONException is only printed. The log is still submitted with whatever fields
                // were put before the failure.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("mobile_phone", mobile);
                    jsonObject.put("check_code", verifyCode);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Type "2" and type "0" each pick their own log event code. Every type is tracked
                // as RegInputVerCode afterwards.
                if (type.equals("2")) {
                    TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(), null, "1", "YZC0002", null, jsonObject.toString(), "4");
                } else if (TextUtils.equals(type, "0")) {
                    TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(), null, "1", "YDL0004", null, jsonObject.toString(), "4");
                }
                SensorsDataUtils.track("RegInputVerCode");
            }
        });
        mView.showLoadingDialog(true);
        TNPUserCheckVCodeBeforeLoginInput tnpUserCheckVCodeBeforeLoginInput = new TNPUserCheckVCodeBeforeLoginInput();

        // The single device id fills the uuid, device token and imei fields alike.
        String deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
        tnpUserCheckVCodeBeforeLoginInput.setUuid(deviceId);// uuid
        tnpUserCheckVCodeBeforeLoginInput.setDeviceToken(deviceId);
        tnpUserCheckVCodeBeforeLoginInput
                .setDeviceName(SysUtils.getDeviceName());
        tnpUserCheckVCodeBeforeLoginInput.setImei(deviceId);
        tnpUserCheckVCodeBeforeLoginInput
                .setFromWhere(ToonMetaData.TOON_APP_TYPE + "");// client来源
        tnpUserCheckVCodeBeforeLoginInput.setChannel(AppInfoUtil.getChannel());
        tnpUserCheckVCodeBeforeLoginInput.setMobile(mobile);
        tnpUserCheckVCodeBeforeLoginInput.setMobileVerfiyCode(verifyCode);
        // The request type is fixed to "1", independent of the type parameter, which only steers
        // logging and the success handling.
        tnpUserCheckVCodeBeforeLoginInput.setType("1");
        tnpUserCheckVCodeBeforeLoginInput.setTeleCode(teleCode);// 区号   手机的区号
        Subscription subscription = mModel.checkAuthCode(tnpUserCheckVCodeBeforeLoginInput)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPUserRegisterOutput>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both outcomes go to public methods, which keep the error and success
                        // handling in one place each.
                        checkAuthCodeErrorDeal(e);
                    }

                    @Override
                    public void onNext(TNPUserRegisterOutput data) {
                        dealAfterResultSuccess(data, type);
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * Closes the dialog. For an RxError it shows the mapped user message and then asks the view to
     * update its edit text; any other Throwable only closes the dialog.
     */
    public void checkAuthCodeErrorDeal(Throwable e) {
        //其他错误  预留
        if (mView != null) {
            mView.dismissLoadingDialog();
            if (e instanceof RxError) {
                RxError rxError = (RxError) e;

                mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.prompt), ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                mView.updateEditTextContext();

            }
        }
    }

    /**
     * 验证通过+注册通过
     * 注册类型：登录后进入设置密码页面
     * 忘记密码类型：进入设置密码页面
     */
    public void dealAfterResultSuccess(TNPUserRegisterOutput data, String type) {
        if (mView != null) {
            if (data != null) {
                // The registration data is stored before the router call below, so that the rest
                // of the flow can see it.
                loginUtils.setRegisterData(data);//注册时候添加
                // Calls the router path toon/mainProvider/initDB synchronously through call()
                // before branching on type.
                AndroidRouter.open("toon", "mainProvider", "/initDB").call();
                /* 判断  type*/
                if (type.equals("2")) {
                    //全部注册
                    new LoginUtils().dealAfterLoginSuccess(true, (Activity) mView.getContext(), new LoginUtils.LoginCallBack() {
                        // For type "2", a fresh LoginUtils, not the loginUtils field, handles the
                        // login. The dialog closes and the password page opens only in its
                        // callback, after that work ends.
                        @Override
                        public void LoginCallBack() {
                            mView.dismissLoadingDialog();
                            openLoginAssistant.openSettingPassword((Activity) mView.getContext(), "2");
                        }
                    });
                    // Returns so that the type "0" branch is never reached after the registration
                    // branch.
                    return;
                } else if (type.equals("0")) {
                    /* 忘记密码*/
                    mView.dismissLoadingDialog();
                    // For type "0" no login step runs: the dialog closes and the password page
                    // opens at once with mode "0".
                    openLoginAssistant.openSettingPassword((Activity) mView.getContext(), "0");
                }
            }
        }
    }

    /**
     * 使用验证码登录
     *
     * @param password
     */
    @Override
    public void loginWithVCode(final String password) {
        mView.showLoadingDialog(true);
        String deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
        // Kept final so that the observer below can pass it on to the login-success handling.
        final String teleCode = SharedPreferencesUtil.getInstance().getTeleCode();
        String phone = SharedPreferencesUtil.getInstance().getMobile();
        TNPUserLoginInput tnpUserLoginInputForm = new TNPUserLoginInput();
        tnpUserLoginInputForm.setMobile(phone);// 手机号
        tnpUserLoginInputForm.setUuid(deviceId);
        tnpUserLoginInputForm.setPassword(password);// 此时密码就是验证码
        tnpUserLoginInputForm.setDeviceToken(deviceId);// 设备打标号
        tnpUserLoginInputForm.setDeviceName(SysUtils
                .getDeviceName());// 设备名称
        tnpUserLoginInputForm.setImei(deviceId);// IMEI号 imsi 或者也称作设备码
        tnpUserLoginInputForm.setChannel(AppInfoUtil.getChannel());
        tnpUserLoginInputForm.setTeleCode(teleCode);// 手机区号
        // This request follows the same scheduler pattern as the others; its outcomes go to
        // loginWithVCodeErrorDeal and the TNPUserLoginOutput overload of dealAfterResultSuccess.
        Subscription subscription = mModel.loginWithVCode(tnpUserLoginInputForm)
                .subscribeOn(Schedulers.io())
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
                        // Overload resolution on the static type TNPUserLoginOutput picks the
                        // status switch further down, not the registration handler, and passes
                        // teleCode as its second argument.
                        dealAfterResultSuccess(result, teleCode);
                    }
                });
        mSubscription.add(subscription);
    }

    public void loginWithVCodeErrorDeal(Throwable e) {
        //其他错误  预留
        if (mView != null) {
            mView.dismissLoadingDialog();
            if (e instanceof RxError) {
                RxError rxError = (RxError) e;
                // Only this error code takes the config-loading branch; every other RxError code
                // shows its mapped message.
                if (rxError.errorCode == 104110) {
                    //关注的是手机号是否处于注销状态
                    ThreadPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            // Fetches the config lists off the main thread. On success the notice
                            // text is read from preferences under
                            // LoginConfigs.ACCOUNT_CLOSURE_TIP, so it reflects what the load just
                            // stored.
                            new LoginUtils().getListConfigs((Activity) mView.getContext(), new AccountAndCustomConfigsListener() {
                                @Override
                                public void loadSuccess() {
                                    if (mView != null) {
                                        mView.dismissLoadingDialog();
                                        mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.prompt), SharedPreferencesUtil.getInstance().getObject(LoginConfigs.ACCOUNT_CLOSURE_TIP, String.class));
                                    }
                                }

                                @Override
                                public void loadFail() {
                                    // On a failed load the dialog is only closed and no notice is
                                    // shown.
                                    if (mView != null) {
                                        mView.dismissLoadingDialog();
                                    }
                                }
                            });
                        }
                    });
                } else {
                    // The dialog is closed again here; a second dismiss follows the one a few
                    // lines up.
                    mView.dismissLoadingDialog();
                    mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.prompt), ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                }

            }
        }
    }

    /**
     * Switches on the status string. "1" logs in, "4" shows the closure notice after loading the
     * configs, and "2" and "3" show the same notice. Any other status does nothing and leaves the
     * dialog open.
     */
    public void dealAfterResultSuccess(TNPUserLoginOutput result, String teleCode) {
        if (result != null) {
            if (mView != null) {
                switch (result.getStatus()) {
                    case "1": {//成功登陆
                        dealAfterLoginSuccess(result, teleCode);
                        break;
                    }
                    // Same config-then-notice sequence as error code 104110 in
                    // loginWithVCodeErrorDeal, reached here through a status value in a successful
                    // response.
                    case "4": {
                        ThreadPool.execute(new Runnable() {
                            @Override
                            public void run() {
                                new LoginUtils().getListConfigs((Activity) mView.getContext(), new AccountAndCustomConfigsListener() {
                                    @Override
                                    public void loadSuccess() {
                                        if (mView != null) {
                                            mView.dismissLoadingDialog();
                                            mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.prompt), SharedPreferencesUtil.getInstance().getObject(LoginConfigs.ACCOUNT_CLOSURE_TIP, String.class));
                                        }
                                    }

                                    @Override
                                    public void loadFail() {
                                        if (mView != null) {
                                            mView.dismissLoadingDialog();
                                        }
                                    }
                                });
                            }
                        });
                        break;
                    }
                    // This empty block has no break, so status "2" falls through and runs exactly
                    // the case "3" code.
                    case "2": {
                    }//未验证
                    case "3": {//未注册

                        mView.dismissLoadingDialog();
                        // The message is looked up by key through ToonResourcesManager, not
                        // through R.string. The view then refreshes its edit text.
                        mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.prompt), ToonResourcesManager.getInstance(mView.getContext()).getString("login_202_003"));
                        mView.updateEditTextContext();
                        break;
                    }
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Cancels the countdown first, so that a later onFinish cannot unlock the view after login.
     * The result is then stored with teleCode, the success flag is set, and the dialog closes only
     * in the isExistCard callback.
     */
    public void dealAfterLoginSuccess(TNPUserLoginOutput result, String teleCode) {
        mCountDownTimer.cancel();
        loginUtils.setUserLoginData(result, teleCode);
        //记录登录成功状态
        SharedPreferencesUtil.getInstance().putIsLoginSuccess(true);
        loginUtils.isExistCard((Activity) mView.getContext(), new LoginUtils.LoginCallBack() {
            @Override
            public void LoginCallBack() {
                mView.dismissLoadingDialog();
            }
        });
    }

    /**
     * 倒计时结束的时候-- 销毁倒计时
     */
    @Override
    public void cancelCountDownTimer() {
        // Also drops the openLoginAssistant reference. Cancelling stops any pending onTick and
        // onFinish, so the button keeps the state it last had.
        if (openLoginAssistant != null) {
            openLoginAssistant = null;
        }
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }


    /**
     * 获取手机区号
     *
     * @return
     */
    @Override
    public String getTeleCode() {
        // Reads the area code from preferences on each call, so it reflects the latest stored
        // value.
        return SharedPreferencesUtil.getInstance().getTeleCode();
    }

    @Override
    public String getSelectTeleCode(String teleCode) {
        // Delegates to loginUtils.selectVerifyCode with the given area code and returns its result
        // unchanged.
        return loginUtils.selectVerifyCode(teleCode);
    }

    /**
     * 获取手机号
     *
     * @return
     */
    @Override
    public String getMobile() {
        // Same stored mobile number that the requests in getMobileAuthCode, checkAuthCode and
        // loginWithVCode send.
        return SharedPreferencesUtil.getInstance().getMobile();
    }


    /**
     * 右上角导航取消按钮
     *
     * @param type
     * @param phone
     * @param code
     */
    @Override
    public void onBackPressed(String type, String phone, String code) {
        // Only type "0" finishes the Activity; any other type returns without action.
        if (type.equals("0")) {
            ((Activity) mView.getContext()).finish();
        }
    }

    /**
     * 显示确定手机号的弹框
     * @param phone
     * @param code
     */
    @Override
    public void showVoiceCodeDialog(final String phone, final String code) {
        // The confirmation text always shows the "+86" prefix, whatever area code is passed in as
        // code.
        CPromise cPromise = new DialogUtilRouter().showDialogTwoBtn(mView.getContext(),
                "确定手机号: +86 " + phone,
                mView.getContext().getString(R.string.get_voice_code_title),
                mView.getContext().getString(R.string.cancel),
                mView.getContext().getString(R.string.confirm));
        cPromise.call(new Resolve<Integer>() {
            @Override
            public void call(Integer result) {
                // Only a result of 1 starts the voice request with the same phone and code; any
                // other value ends without a request.
                if (result == 1) {
                    getVoiceCode(phone, code);
                }
            }
        });
    }

    /**
     * 获取语音验证码
     * @param phone
     * @param code
     */
    @Override
    public void getVoiceCode(String phone, String code){
        // Unlike getMobileAuthCode, phone and area code come from the arguments, not preferences,
        // and no analytics are sent.
        mView.showLoadingDialog(true);
        TNPUserGetVoiceCodeInput vicoeCodeInput = new TNPUserGetVoiceCodeInput();
        vicoeCodeInput.setTeleCode(code);
        vicoeCodeInput.setMobile(phone);
        Subscription subscription = mModel.getVoiceCode(vicoeCodeInput)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPUserSendVCodeBeforeLoginOutput>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike the SMS error path, this one does not unlock the view or reset
                        // the button; it only closes the dialog and shows the mapped message.
                        if (mView != null) {
                            mView.dismissLoadingDialog();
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
                            if (data != null) {
                                // Same send-state rules as the SMS path: "1" and "2" show their
                                // notices and lock the view, and any other value starts the
                                // countdown.
                                String sendState = data.getStrValue();
                                if (sendState.equals("1")) {
                                    mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.send_code_often__title_prompt)
                                            , mView.getContext().getString(R.string.send_code_often_prompt));
                                    mView.updateView(false);
                                } else if (sendState.equals("2")) {
                                    mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.prompt)
                                            , mView.getContext().getString(R.string.send_code_transfinite_prompt));
                                    mView.updateView(false);
                                } else {
                                    // A voice code restarts the same shared countdown, so it also
                                    // locks the get-code button for 60 seconds.
                                    mCountDownTimer.start();
                                }
                            }
                        }
                    }
                });
        // Added like every other request, so onDestroyPresenter stops this one too.
        mSubscription.add(subscription);
    }

    @Override
    public void onDestroyPresenter() {
        // Clearing the view turns the null-guarded callbacks into no-ops. The unsubscribe below
        // stops delivery of results still in flight.
        if (mView != null) {
            mView = null;
        }
        if (loginUtils != null) {
            loginUtils = null;
        }
        if (mSubscription != null) {
            // Unsubscribing a CompositeSubscription also unsubscribes every Subscription it holds.
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
