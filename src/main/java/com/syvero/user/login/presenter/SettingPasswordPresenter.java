/*
 * Drives the password screen of the login flow. It checks the input, encrypts it with LoginUtils,
 * and sends one of four requests through the model: register with a password, reset before login,
 * set after login, or toggle login protection. Each request runs on the IO scheduler, reports on
 * the main thread, and is held in one CompositeSubscription so onDestroyPresenter can cancel them
 * all together. Success paths update flags in SharedPreferencesUtil and then either open the
 * create-card screen or finish the activity. RxError failures show the server's user message in a
 * one-button dialog. The view's context must be an Activity, since several paths cast it.
 */
package com.syvero.user.login.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.skin.ToonResourcesManager;
import com.syvero.toon.log.TNLLogger;
import com.syvero.toon.third.sensors.utils.SensorsDataUtils;
import com.syvero.user.common.tnp.TNPUserRegisterInput;
import com.syvero.user.common.tnp.TNPUserRegisterOutput;
import com.syvero.user.common.tnp.TNPUserSetPasswordInput;
import com.syvero.user.login.contract.SettingPasswordContract;
import com.syvero.user.login.model.LoginModel;
import com.syvero.user.login.mutual.OpenLoginAssist;
import com.syvero.user.login.util.LoginUtils;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import syvero.com.user.R;

public class SettingPasswordPresenter implements SettingPasswordContract.Presenter {

    /**
     * Cleared in onDestroyPresenter, and most callbacks test it for null before touching the
     * screen.
     */
    private SettingPasswordContract.View mView;
    private OpenLoginAssist openLoginAssistant;
    private SettingPasswordContract.Model mModel;
    /**
     * Holds every in-flight request so one unsubscribe cancels them all. It is null after
     * onDestroyPresenter, so no request method may run after that.
     */
    private CompositeSubscription mSubscription;
    private LoginUtils loginUtils;

    public SettingPasswordPresenter(SettingPasswordContract.View view) {
        this.mView = view;
        this.mModel = new LoginModel();
        mSubscription = new CompositeSubscription();
        openLoginAssistant = new OpenLoginAssist();
        loginUtils = new LoginUtils();
    }

    /**
     * Skip path: it stores false for both password flags but still marks login as successful,
     * opens the create-card screen, and reports a skip event to analytics.
     */
    @Override
    public void openSkin() {
        SharedPreferencesUtil.getInstance().putSetPasswordSwitch(false);
        SharedPreferencesUtil.getInstance().putSetLoginPwd(false);
        SharedPreferencesUtil.getInstance().putIsLoginSuccess(true);
        openLoginAssistant.openCreateCard((Activity) mView.getContext(), "0");
        // The analytics payload is built inside try because JSONObject.put declares JSONException.
        // A failure only prints the stack trace and does not stop the navigation above.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("operation_type", "跳过");
            SensorsDataUtils.track("RegSetPassword", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does no validation of its own; setPasswordRegister runs checkData and calls this only when
     * the result is 0.
     */
    @Override
    public void registerWithPassword(String teleCode, String password) {
        // add埋点tag
        TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(), null, "1", "YZC0004", null, null, "4");

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("operation_type", "确定");
            SensorsDataUtils.track("RegSetPassword", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mView.showLoadingDialog(true);

        // Only the encrypted password is put in the request. The mobile number and device id come
        // from values stored earlier in SharedPreferencesUtil.
        String registerPassword = loginUtils.encryptPwd(password);
        TNPUserRegisterInput tnpPasswordRegisterInputForm = new TNPUserRegisterInput();
        String deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
        tnpPasswordRegisterInputForm.setMobile(SharedPreferencesUtil.getInstance().getMobile());
        tnpPasswordRegisterInputForm.setPassword(registerPassword);
        tnpPasswordRegisterInputForm.setDeviceToken(deviceId);
        tnpPasswordRegisterInputForm.setTeleCode(teleCode);

        final Subscription subscription = mModel.registerWithPassword(tnpPasswordRegisterInputForm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPUserRegisterOutput>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (null != mView) {
                            mView.dismissLoadingDialog();
                            if (e instanceof RxError) {
                                RxError rxError = (RxError) e;
                                mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.prompt), ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                            }
                        }

                    }

                    @Override
                    public void onNext(TNPUserRegisterOutput data) {
                        // On success all three flags become true, the opposite of openSkin for the
                        // two password flags, and then the same create-card screen opens.
                        if (null != data) {
                            if (null != mView) {
                                SharedPreferencesUtil.getInstance().putSetPasswordSwitch(true);
                                SharedPreferencesUtil.getInstance().putSetLoginPwd(true);
                                SharedPreferencesUtil.getInstance().putIsLoginSuccess(true);
                                mView.dismissLoadingDialog();
                                openLoginAssistant.openCreateCard((Activity) mView.getContext(), "0");
                            }
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void updatePasswordBeforeLogin(String password) {
        // add埋点 tag
        TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(), null, "1", "YDL0006", null, null, "4");
        // The request is sent only when checkData returns 0. Codes 1 and 2 go to showErrorPrompt
        // instead.
        int errorType = checkData(password);
        String findPassword = loginUtils.encryptPwd(password);
        if (errorType == 0) {
            mView.showLoadingDialog(true);
            TNPUserSetPasswordInput tnpUserChangePasswordInputForm = new TNPUserSetPasswordInput();
            tnpUserChangePasswordInputForm.setPassword(findPassword);
            // This reset request also sends login-protection status "1", the same value
            // setSwitchStatus uses for on.
            tnpUserChangePasswordInputForm.setLoginProtectStatus("1");
            final Subscription subscription = mModel.updatePasswordBeforeLogin(tnpUserChangePasswordInputForm)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Object>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            if (null != mView) {
                                mView.dismissLoadingDialog();
                                if (e instanceof RxError) {
                                    RxError rxError = (RxError) e;
                                    SettingPasswordPresenter.this.mView.showOneButtonNoticeDialog(SettingPasswordPresenter.this.mView.getContext().getString(R.string.prompt), ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                                }
                            }
                        }

                        @Override
                        public void onNext(Object o) {
                            SharedPreferencesUtil.getInstance().putSetLoginPwd(true);
                            SharedPreferencesUtil.getInstance().putIsLoginSuccess(true);
                            // The loading dialog stays up until dealAfterLoginSuccess invokes the
                            // callback, so it also covers the post-login work.
                            loginUtils.dealAfterLoginSuccess(false, (Activity) mView.getContext(), new LoginUtils.LoginCallBack() {
                                @Override
                                public void LoginCallBack() {
                                    mView.dismissLoadingDialog();
                                }
                            });
                        }
                    });
            mSubscription.add(subscription);
        } else {
            showErrorPrompt(errorType);
        }
    }

    /**
     * Has no validation here; setCommonSetPassword runs checkData first and calls this only on 0.
     */
    @Override
    public void setPasswordAfterLogin(String password) {
        this.mView.showLoadingDialog(true);
        String setPassword = loginUtils.encryptPwd(password);
        TNPUserSetPasswordInput tnpUserSetPasswordInput = new TNPUserSetPasswordInput();
        // Sends type "0" and the stored user id, while the pre-login reset sends a protection
        // status instead.
        tnpUserSetPasswordInput.setType("0");
        tnpUserSetPasswordInput.setPassword(setPassword);
        tnpUserSetPasswordInput.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        final Subscription subscription = this.mModel.setPasswordAfterLogin(tnpUserSetPasswordInput)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (null != mView) {
                            mView.dismissLoadingDialog();
                            if (e instanceof RxError) {
                                RxError rxError = (RxError) e;
                                SettingPasswordPresenter.this.mView.showOneButtonNoticeDialog(SettingPasswordPresenter.this.mView.getContext().getString(R.string.prompt), ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                            }
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        if (null != mView) {
                            mView.dismissLoadingDialog();
                            // Both branches end in setSwitchStatus(true), which closes the screen
                            // on success. Only when the local flag was false does this also set it
                            // and show a toast first.
                            if (SharedPreferencesUtil.getInstance().getSetLoginPwd()) {//开启登录保护开关
                                setSwitchStatus(true);
                            } else {
                                SharedPreferencesUtil.getInstance().putSetLoginPwd(true);//设置本地登录密码状态为true
                                setSwitchStatus(true);//默认开启登录保护开关
                                mView.showToast(ToonResourcesManager.getInstance(mView.getContext()).getString("mycard_646_003"));
                            }
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    // 0：合法，1：为空，2：格式不合法
    private int checkData(String password) {
        int errorType = 0;
        if (TextUtils.isEmpty(password)) {
            errorType = 1;
        } else if (!loginUtils.isPassword(password)) {
            errorType = 2;
        }
        return errorType;
    }

    @Override
    public void setPasswordRegister(String teleCode, String password) {
        int errorType = checkData(password);
        if (errorType == 0) {
            registerWithPassword(teleCode, password);
        } else {
            showErrorPrompt(errorType);
        }

    }

    @Override
    public void setCommonSetPassword(String password) {
        int errorType = checkData(password);
        if (errorType == 0) {
            setPasswordAfterLogin(password);
        } else {
            showErrorPrompt(errorType);
        }

    }

    /**
     * 获取国家区号
     */
    @Override
    public String getTeleCode() {
        return SharedPreferencesUtil.getInstance().getTeleCode();
    }


    /**
     * Code 1 uses a dialog and code 2 uses a toast. Any other value, including 0, shows nothing.
     */
    private void showErrorPrompt(int errorType) {
        switch (errorType) {
            case 1:
                mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.prompt)
                        , mView.getContext().getString(R.string.password_empty));
                break;
            case 2:
                ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.password_illegal_new));
                break;
        }
    }


    /**
     * Maps true to "1" and false to "0". The local switch flag is written only after the server
     * accepts, so a failure leaves the stored state unchanged.
     */
    @Override
    public void setSwitchStatus(final boolean pwdSwitch) {
        TNPUserSetPasswordInput tnpUserChangePasswordInputForm = new TNPUserSetPasswordInput();
        tnpUserChangePasswordInputForm.setLoginProtectStatus(pwdSwitch ? "1" : "0");
        tnpUserChangePasswordInputForm.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        final Subscription subscription = mModel.setSwitchStatus(tnpUserChangePasswordInputForm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // This method opens no loading dialog, so there is nothing to dismiss
                        // here. Failures that are not RxError produce no message.
                        if (e instanceof RxError) {
                            RxError rxError = (RxError) e;
                            if (null != mView) {
                                mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.prompt), ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                            }
                        }
                    }

                    @Override
                    public void onNext(Object result) {
                        // The stored switch follows the server. The caller then receives RESULT_OK
                        // with the new state under "status", and the screen closes.
                        SharedPreferencesUtil.getInstance().putSetPasswordSwitch(pwdSwitch);
                        if (null != mView) {
                            Intent intent = new Intent();
                            intent.putExtra("status", pwdSwitch);
                            ((Activity) mView.getContext()).setResult(Activity.RESULT_OK, intent);
                            ((Activity) mView.getContext()).finish();
                        }
                    }
                });

        mSubscription.add(subscription);
    }


    /**
     * Unsubscribing cancels pending requests so no callback reaches a destroyed view. The null
     * assignments drop the references to the view and the helpers.
     */
    @Override
    public void onDestroyPresenter(){
        if (null != openLoginAssistant){
            openLoginAssistant = null;
        }
        if (null != mView) {
            mView = null;
        }
        if (null != loginUtils) {
            loginUtils = null;
        }
        if (null != mSubscription) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }

    }

}
