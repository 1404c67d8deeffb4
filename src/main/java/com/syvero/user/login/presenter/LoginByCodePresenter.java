/*
 * Drives login and sign-up by SMS or voice verification code for a phone number, sitting between
 * the contract view and a LoginModel whose calls return Rx observables. Sending a code starts a
 * countdown timer that relabels the get-code button and item 0 of a shared OperateDialogConfig
 * once per second. Submitting a code first checks the account state, then routes to a
 * password-style login, a registration check, or a closure-tip dialog, and each path ends in
 * LoginUtils storing the result. Every network subscription goes into one CompositeSubscription so
 * onDestroyPresenter can cut them all, and callbacks test mView for null because it is cleared
 * there.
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
import com.syvero.toon.common.utils.NetWorkUtils;
import com.syvero.toon.common.utils.OperateDialogConfig;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.common.utils.SysUtils;
import com.syvero.toon.common.utils.ThreadPool;
import com.syvero.toon.common.utils.ToonMetaData;
import com.syvero.toon.common.utils.skin.ToonResourcesManager;
import com.syvero.toon.log.TNLLogger;
import com.syvero.toon.third.sensors.utils.SensorsDataUtils;
import com.syvero.user.common.router.DialogUtilRouter;
import com.syvero.user.common.tnp.TNPUserCheckRegisterBeforeLoginInput;
import com.syvero.user.common.tnp.TNPUserCheckRegisterBeforeLoginOutput;
import com.syvero.user.common.tnp.TNPUserCheckVCodeBeforeLoginInput;
import com.syvero.user.common.tnp.TNPUserGetVoiceCodeInput;
import com.syvero.user.common.tnp.TNPUserLoginInput;
import com.syvero.user.common.tnp.TNPUserLoginOutput;
import com.syvero.user.common.tnp.TNPUserRegisterOutput;
import com.syvero.user.common.tnp.TNPUserSendVCodeBeforeLoginInput;
import com.syvero.user.common.tnp.TNPUserSendVCodeBeforeLoginOutput;
import com.syvero.user.login.config.LoginConfigs;
import com.syvero.user.login.contract.LoginByCodeContract;
import com.syvero.user.login.listener.AccountAndCustomConfigsListener;
import com.syvero.user.login.model.LoginModel;
import com.syvero.user.login.mutual.OpenLoginAssist;
import com.syvero.user.login.util.LoginUtils;
import com.solbeto.router.Resolve;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import syvero.com.user.R;

public class LoginByCodePresenter implements LoginByCodeContract.Presenter {

    /**
     * Cleared to null by onDestroyPresenter; late network callbacks check it before touching the
     * UI.
     */
    protected LoginByCodeContract.View mView;
    private LoginByCodeContract.Model mModel;
    /**
     * mCountDownTimer is built once in the constructor with a fixed 60 s span and is restarted by
     * every successful code send; mShowCountDownTimer stays null until showTime creates it, which
     * is why cancelCountDownTimer null-checks both.
     */
    protected CountDownTimer mCountDownTimer, mShowCountDownTimer;
    /**
     * Held for storing check, login and register results; the closure-tip paths build a separate
     * new LoginUtils instead of using this one.
     */
    protected LoginUtils loginUtils;
    /**
     * Collects every request subscription so onDestroyPresenter can unsubscribe them together.
     */
    protected CompositeSubscription mSubscription;
    /**
     * Returned by getConfig; the timers rewrite its item 0 and notify observers on each tick and
     * at the end.
     */
    private OperateDialogConfig mConfig = new OperateDialogConfig();

    /**
     * The IBaseView passed in must also be a LoginByCodeContract.View, or the cast throws
     * ClassCastException.
     */
    public LoginByCodePresenter(IBaseView mView) {
        this.mView = (LoginByCodeContract.View) mView;
        this.mModel = new LoginModel();
        // 60000 ms total with 1000 ms ticks gives about sixty onTick calls per countdown.
        this.mCountDownTimer = new CodeCountDownTimer(60000, 1000);
        loginUtils = (LoginUtils) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(LoginUtils.class);
        mSubscription = new CompositeSubscription();
        // Registers the presenter with the view only after all fields are set, so the view never
        // sees a half-built presenter.
        this.mView.setPresenter(this);
    }

    /**
     * Requests a verification code, then on success starts the 60 s countdown and shows a dialog
     * when the reply flags sending too often or over the limit.
     */
    @Override
    public void getMobileAuthCode(String teleCode, String retry, String getVoiceCode, String cellPhone) {
        if (mView == null) {
            return;
        }
        // Without a network the method shows the common_000_001 notice and sends nothing, so the
        // loading dialog is never shown.
        if (!NetWorkUtils.isNetworkAvailable(mView.getContext())) {
            mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.prompt),
                    mView.getContext().getResources().getString(R.string.common_000_001));
            return;
        }
        // The getVoiceCode argument is used only to choose log events and is never put into the
        // request.
        if (getVoiceCode.equals("2")) {
            TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(), null, "1", "YZC0005", null, null, "4");
        }
        // retry must be a decimal integer string, since Integer.parseInt throws
        // NumberFormatException otherwise; for example retry "2" with getVoiceCode "0" passes both
        // tests and logs this event.
        if (Integer.parseInt(retry) >= 1 && TextUtils.equals("0", getVoiceCode)) {
            TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(), null, "1", "YDL0005", null, null, "4");
        }
        mView.showLoadingDialog(true);
        TNPUserSendVCodeBeforeLoginInput sendVCodeInput = new TNPUserSendVCodeBeforeLoginInput();
        sendVCodeInput.setMobile(cellPhone);
        sendVCodeInput.setTeleCode(teleCode);
        sendVCodeInput.setRetry(retry);
        // The request runs on the io scheduler and is observed on the main thread, so both
        // callbacks can update the view directly.
        Subscription subscribe = mModel.getMobileAuthCode(sendVCodeInput).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<TNPUserSendVCodeBeforeLoginOutput>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (mView == null) {
                    return;
                }
                mView.dismissLoadingDialog();
                // Only RxError carries an errorCode to map to a user message; any other throwable
                // just closes the loading dialog without showing a message.
                if (e instanceof RxError) {
                    RxError rxError = (RxError) e;
                    mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.prompt),
                            ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                }
            }

            @Override
            public void onNext(TNPUserSendVCodeBeforeLoginOutput sendCodeInformation) {
                if (mView == null) {
                    return;
                }
                mView.dismissLoadingDialog();
                mView.updateCodeEtHint(mView.getContext().getString(R.string.input_message_code));
                // The countdown starts before strValue is inspected, so it also runs when the
                // reply is "1" or "2".
                mCountDownTimer.start();
                if (sendCodeInformation != null) {
                    String strValue = sendCodeInformation.getStrValue();
                    // strValue "1" shows the send_code_often prompt and "2" the
                    // send_code_transfinite prompt; any other value shows no dialog.
                    if (strValue.equals("1")) {
                        mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.send_code_often__title_prompt),
                                mView.getContext().getString(R.string.send_code_often_prompt));
                    } else if (strValue.equals("2")) {
                        mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.prompt),
                                mView.getContext().getString(R.string.send_code_transfinite_prompt));
                    }
                }
            }

        });
        mSubscription.add(subscribe);
    }

    /**
     * Does not submit the code directly: checkPhone first looks up the account state, and the code
     * travels on to commonLogin or registerLogin.
     */
    @Override
    public void loginWithVCode(String cellPhone, String verificationCode, String teleCode) {
        checkPhone(teleCode, cellPhone, verificationCode);
    }

    /*判断账号的状态 是否注册 是否开通*/
    public void checkPhone(final String teleCode, final String cellPhone, final String verificationCode) {
        // Asks the server for the account state of the number, saves the returned user data, and
        // hands the result to isRegisterOrLogin, which picks the next request.
        if (mView == null) {
            return;
        }
        if (!NetWorkUtils.isNetworkAvailable(mView.getContext())) {
            mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.prompt),
                    mView.getContext().getResources().getString(R.string.common_000_001));
            return;
        }
        mView.showLoadingDialog(true);
        TNPUserCheckRegisterBeforeLoginInput input = new TNPUserCheckRegisterBeforeLoginInput();
        input.setMobile(cellPhone);
        input.setTeleCode(teleCode);
        // The stored device id is sent as uuid here and reused later as uuid, device token and
        // IMEI.
        input.setUuid(SharedPreferencesUtil.getInstance().getDeviceId());
        // Unlike getMobileAuthCode, results are observed on the io scheduler, so UI work in
        // onError is posted to the main handler and onNext continues the login chain off the main
        // thread.
        Subscription subscribe = mModel.checkPhone(input).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Observer<TNPUserCheckRegisterBeforeLoginOutput>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(final Throwable e) {
                if (mView == null) {
                    return;
                }
                ThreadPool.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        mView.dismissLoadingDialog();
                        if (e instanceof RxError) {
                            RxError rxError = (RxError) e;
                            mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.prompt),
                                    ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                        }
                    }
                });
            }

            @Override
            public void onNext(TNPUserCheckRegisterBeforeLoginOutput data) {
                // A null result returns early, before the user data is saved or the flow is
                // routed.
                if (data == null) {
                    return;
                }
                if (mView == null) {
                    return;
                }
                //保存账号检查返回的用户信息
                loginUtils.putUserData(data, teleCode);
                // Marks that the first start has passed once any account check has succeeded,
                // whatever the account state turns out to be.
                SharedPreferencesUtil.getInstance().putIsFirstStart(false);
                isRegisterOrLogin(data, teleCode, cellPhone, verificationCode);
            }
        });
        mSubscription.add(subscribe);
    }

    /**
     * Sends two analytics events with the same properties, then routes on the account state: "1"
     * goes to commonLogin, "2" to the closure-tip dialog, and every other value, including "0", to
     * registerLogin.
     */
    private void isRegisterOrLogin(TNPUserCheckRegisterBeforeLoginOutput result, final String teleCode, final String cellPhone, final String verificationCode) {
        String status = result.getAccountState();
        try {
            JSONObject property = new JSONObject();
            property.put("mobile", cellPhone);
            // TextUtils.equals accepts a null status here, but the switch below needs a non-null
            // status.
            property.put("login_type", TextUtils.equals(status, "0") ? "注册" : "登录");  //0为注册，其余为登录
            SensorsDataUtils.track("RegStart", property);
            SensorsDataUtils.track("RegSendVerCode", property);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        switch (status) {
            case "1":
                TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(), null, "1", "YDL0007", null, null, "4");
                commonLogin(cellPhone, verificationCode, teleCode);
                break;

            case "2":
                //账号注销
                ThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (mView == null) {
                            return;
                        }
                        // getListConfigs is called from a pool thread; only after its callback
                        // does the view show the text stored under
                        // LoginConfigs.ACCOUNT_CLOSURE_TIP.
                        new LoginUtils().getListConfigs((Activity) mView.getContext(), new AccountAndCustomConfigsListener() {
                            @Override
                            public void loadSuccess() {
                                if (mView == null) {
                                    return;
                                }
                                // Both config callbacks close the loading dialog that checkPhone
                                // opened, so it does not stay up on either outcome.
                                mView.dismissLoadingDialog();
                                mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.prompt), SharedPreferencesUtil.getInstance().getObject(LoginConfigs.ACCOUNT_CLOSURE_TIP, String.class));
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
                // Reached for any status other than "1" and "2", so an unexpected state is treated
                // as registration.
                TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(), null, "1", "YZC0001", null, null, "4");
                registerLogin(cellPhone, verificationCode, teleCode);
                break;
        }
    }

    /*返回用户在服务器注册过的信息进行登录*/
    public void commonLogin(String cellPhone, String verificationCode, final String teleCode) {

        // Logs in a number the account check reported as status "1", sending the verification code
        // in the password field of the login request.
        String uuid = SharedPreferencesUtil.getInstance().getDeviceId();

        TNPUserLoginInput loginWithPasswordInput = new TNPUserLoginInput();
        loginWithPasswordInput.setMobile(cellPhone);
        loginWithPasswordInput.setUuid(uuid);
        loginWithPasswordInput.setPassword(verificationCode);
        loginWithPasswordInput.setDeviceToken(uuid);
        loginWithPasswordInput.setDeviceName(SysUtils.getDeviceName());
        loginWithPasswordInput.setImei(uuid);
        loginWithPasswordInput.setChannel(AppInfoUtil.getChannel());
        loginWithPasswordInput.setTeleCode(teleCode);
        // Observed on the io scheduler: errors are posted to the main handler, while success goes
        // straight to dealAfterResultSuccess, which posts its own UI work.
        Subscription subscribe = mModel.loginWithVCode(loginWithPasswordInput).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Observer<TNPUserLoginOutput>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(final Throwable e) {
                if (mView == null) {
                    return;
                }
                ThreadPool.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        loginWithPasswordErrorDeal(e);
                    }
                });
            }

            @Override
            public void onNext(TNPUserLoginOutput result) {
                dealAfterResultSuccess(result, teleCode);
            }
        });
        mSubscription.add(subscribe);
    }

    /**
     * Called on the main thread from commonLogin's error path; error code 104110 loads configs and
     * shows the closure tip, other RxError codes show the mapped message, and a non-RxError only
     * closes the loading dialog.
     */
    public void loginWithPasswordErrorDeal(Throwable e) {
        mView.dismissLoadingDialog();
        if (e instanceof RxError) {
            RxError rxError = (RxError) e;
            // This code takes the same config-then-tip path as account state "2" in
            // isRegisterOrLogin.
            if (rxError.errorCode == 104110) {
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
                                mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.prompt), SharedPreferencesUtil.getInstance().getObject(LoginConfigs.ACCOUNT_CLOSURE_TIP, String.class));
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
                // Calling dismissLoadingDialog again after the call at the top of the method has
                // no further visible effect for the user.
                mView.dismissLoadingDialog();
                mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.prompt),
                        ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
            }
        }
    }

    /**
     * Handles the login reply on the io thread: status "1" completes login, "2" and "3" show the
     * login_202_003 message and update the input field, and "4" shows the closure tip.
     */
    public void dealAfterResultSuccess(TNPUserLoginOutput result, String teleCode) {
        if (result == null) {
            return;
        }
        if (mView == null) {
            return;
        }
        // Any other status matches no case, so no dialog appears and the loading dialog stays
        // open.
        switch (result.getStatus()) {
            case "1":
                dealAfterLoginSuccess(result, teleCode);
                break;
            case "2":
            case "3":
                // Status "2" and "3" share one branch, and its view calls are posted because this
                // method runs off the main thread.
                ThreadPool.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        mView.dismissLoadingDialog();
                        mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.prompt),
                                ToonResourcesManager.getInstance(mView.getContext()).getString("login_202_003"));
                        mView.updateEditTextContext();
                    }
                });
                break;
            case "4":
                // Same config-then-tip sequence as account state "2" and error code 104110.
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
                                mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.prompt), SharedPreferencesUtil.getInstance().getObject(LoginConfigs.ACCOUNT_CLOSURE_TIP, String.class));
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
        }

    }

    /**
     * Finishes a login of an existing account: stops the code countdown, stores the login result,
     * sets the login-success flag, and hands over to LoginUtils with false and an empty callback.
     */
    public void dealAfterLoginSuccess(TNPUserLoginOutput result, String teleCode) {
        mCountDownTimer.cancel();

        // Data is stored before the success flag is set, so anything reading the flag afterwards
        // can rely on the login data being saved.
        loginUtils.setUserLoginData(result, teleCode);
        //设置登录成功后保持偏好设置
        SharedPreferencesUtil.getInstance().putIsLoginSuccess(true);
        loginUtils.dealAfterLoginSuccess(false, (Activity) mView.getContext(), new LoginUtils.LoginCallBack() {
            @Override
            public void LoginCallBack() {
            }
        });

    }

    /**
     * Registers a new account by having the server check the verification code together with the
     * device details; success goes to the register overload of dealAfterLoginSuccess.
     */
    protected void registerLogin(String cellPhone, String verificationCode, String teleCode) {
        // The JSON with the phone number only feeds the log call below; if building it fails, an
        // empty object is logged.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile_phone", cellPhone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(), null, "1", "YZC0002", null, jsonObject.toString(), "4");
        TNPUserCheckVCodeBeforeLoginInput input = new TNPUserCheckVCodeBeforeLoginInput();
        String uuid = SharedPreferencesUtil.getInstance().getDeviceId();
        input.setUuid(uuid);
        input.setDeviceToken(uuid);
        input.setDeviceName(SysUtils.getDeviceName());
        input.setImei(uuid);
        // The numeric app type constant is turned into a string by concatenating it with "".
        input.setFromWhere(ToonMetaData.TOON_APP_TYPE + "");
        input.setChannel(AppInfoUtil.getChannel());
        input.setMobile(cellPhone);
        input.setMobileVerfiyCode(verificationCode);
        input.setType("1");
        input.setTeleCode(teleCode);
        // Observed on the main thread, so both handlers call the view without posting.
        Subscription subscribe = mModel.checkAuthCode(input).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<TNPUserRegisterOutput>() {
            @Override
            public void onCompleted() {

            }


            @Override
            public void onError(Throwable e) {
                checkAuthCodeErrorDeal(e);
            }

            @Override
            public void onNext(TNPUserRegisterOutput data) {
                dealAfterLoginSuccess(data);
            }
        });
        mSubscription.add(subscribe);
    }

    /**
     * Clears the input field and closes the loading dialog on every failure, then either shows the
     * closure tip for code 104110 or the mapped message for other RxError codes; other throwables
     * show nothing more.
     */
    public void checkAuthCodeErrorDeal(Throwable e) {
        if (mView == null) {
            return;
        }
        mView.dismissLoadingDialog();
        mView.updateEditTextContext();
        if (e instanceof RxError) {
            RxError rxError = (RxError) e;
            if (rxError.errorCode == 104110) {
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
                                mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.prompt), SharedPreferencesUtil.getInstance().getObject(LoginConfigs.ACCOUNT_CLOSURE_TIP, String.class));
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
                mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.prompt),
                        ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
            }
        }
    }

    /**
     * Register counterpart of the login-success handler: it stores register data, passes true to
     * LoginUtils, and opens card creation with "0" in the callback; unlike the login overload, it
     * does not cancel the countdown.
     */
    public void dealAfterLoginSuccess(TNPUserRegisterOutput data) {
        if (mView == null || data == null) {
            return;
        }
        loginUtils.setRegisterData(data);
        //设置登录成功后保持偏好设置
        SharedPreferencesUtil.getInstance().putIsLoginSuccess(true);
        loginUtils.dealAfterLoginSuccess(true, (Activity) mView.getContext(), new LoginUtils.LoginCallBack() {
            @Override
            public void LoginCallBack() {
                new OpenLoginAssist().openCreateCard((Activity) mView.getContext(), "0");
            }
        });
    }


    /**
     * Stops whichever timers exist; onDestroyPresenter does not touch the timers, so this is the
     * call that stops the button and config updates.
     */
    @Override
    public void cancelCountDownTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        if (mShowCountDownTimer != null) {
            mShowCountDownTimer.cancel();
        }
    }

    /**
     * Confirms by dialog before requesting a voice code; the message is the login_call_phone text
     * followed by the number, and only a callback index of 1 triggers getVoiceCode.
     */
    @Override
    public void showVoiceCodeDialog(final String cellphone, final String teleCode) {
        new DialogUtilRouter().showDialogTwoBtn(mView.getContext(),
                mView.getContext().getString(R.string.login_call_phone) + cellphone,
                mView.getContext().getString(R.string.get_voice_code_title),
                mView.getContext().getString(R.string.cancel),
                mView.getContext().getString(R.string.ok))
                .call(new Resolve<Integer>() {
                    @Override
                    public void call(Integer index) {
                        if (index == 1) {
                            getVoiceCode(cellphone, teleCode);
                        }
                    }
                });
    }

    /**
     * Starts a countdown of the given length in milliseconds; each call replaces
     * mShowCountDownTimer, so cancelCountDownTimer reaches only the latest one. For example, time
     * 30000 shows "(30)" down to "(1)" before the labels reset.
     */
    @Override
    public void showTime(long time) {
        mShowCountDownTimer = new CodeCountDownTimer(time, 1000);
        mShowCountDownTimer.start();
    }

    @Override
    public void openAgreement() {
        // The view's context must be an Activity, since it is cast directly here and in
        // openSelectCountry.
        new OpenLoginAssist().openAgreement((Activity) mView.getContext());
    }

    @Override
    public void openSelectCountry() {
        new OpenLoginAssist().openSelectCountry((Activity) mView.getContext(), "0", 1);
    }

    @Override
    public OperateDialogConfig getConfig() {
        return mConfig;
    }


    /**
     * 获取语音验证码
     *
     * @param cellPhone
     * @param teleCode
     */

    @Override
    public void getVoiceCode(String cellPhone, String teleCode) {
        // Same flow as getMobileAuthCode but asks for a voice code, with no retry value and no log
        // events, and sets the input_voice_code hint on success.
        if (mView == null) {
            return;
        }
        if (!NetWorkUtils.isNetworkAvailable(mView.getContext())) {
            mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.prompt),
                    mView.getContext().getResources().getString(R.string.common_000_001));
            return;
        }

        mView.showLoadingDialog(true);
        TNPUserGetVoiceCodeInput input = new TNPUserGetVoiceCodeInput();
        input.setTeleCode(teleCode);
        input.setMobile(cellPhone);
        Subscription subscribe = mModel.getVoiceCode(input).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<TNPUserSendVCodeBeforeLoginOutput>() {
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
                    RxError rxError = (RxError) e;
                    mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.prompt),
                            ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                }
            }

            @Override
            public void onNext(TNPUserSendVCodeBeforeLoginOutput sendCodeInformation) {
                if (mView == null) {
                    return;
                }
                mView.dismissLoadingDialog();
                mView.updateCodeEtHint(mView.getContext().getString(R.string.input_voice_code));
                // Restarts the shared 60 s timer, so a voice request and an SMS request count down
                // on the same button.
                mCountDownTimer.start();
                if (sendCodeInformation != null) {
                    String strValue = sendCodeInformation.getStrValue();
                    if (strValue.equals("1")) {
                        mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.send_code_often__title_prompt),
                                mView.getContext().getString(R.string.send_code_often_prompt));
                    } else if (strValue.equals("2")) {
                        mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.prompt),
                                mView.getContext().getString(R.string.send_code_transfinite_prompt));
                    }
                }
            }
        });
        mSubscription.add(subscribe);

    }

    @Override
    public void onDestroyPresenter() {
        if (mView != null) {
            mView = null;
        }
        if (loginUtils != null) {
            loginUtils = null;
        }
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }


    /**
     * An inner class, so every tick reads the presenter's current mView and mConfig instead of
     * copies.
     */
    private class CodeCountDownTimer extends CountDownTimer {

        CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Passes the remaining milliseconds so the view can show the wait on the get-code
            // button.
            mView.updateGetCodeButton(millisUntilFinished);
            // Integer division truncates to whole seconds: 45300 ms becomes "(45)". Item 0 is
            // disabled while counting down.
            mConfig.configItem(0, mView.getContext().getResources().getString(R.string.user_voice_login) + " (" + (int) (millisUntilFinished / 1000) + ")", false);
            mConfig.notifyObservers();
        }

        @Override
        public void onFinish() {
            // At the end the voice-login item gets its plain label back and is enabled, and the
            // button receives 0 to mark the countdown as over.
            mConfig.configItem(0, mView.getContext().getResources().getString(R.string.user_voice_login), true);
            mConfig.notifyObservers();
            mView.updateGetCodeButton(0);
        }
    }
}
