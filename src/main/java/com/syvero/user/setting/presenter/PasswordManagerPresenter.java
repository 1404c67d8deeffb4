/*
 * Drives the login-password protection switch on the password management screen. showSwitchStatus
 * decides what a tap means from two stored flags: if protection is on, it asks for the password,
 * encrypts it through loginUtils and verifies it with checkPassword; if protection is off, it
 * turns protection on directly when a login password exists, and otherwise offers to open the
 * password setup screen. setSwitchStatus sends the new protection state to the server and, on
 * success, stores it locally and updates the view's switch. Requests run on an IO thread with
 * results on the main thread, and their subscriptions are collected so onDestroyPresenter can
 * cancel them.
 */
package com.syvero.user.setting.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.log.TNLLogger;
import com.syvero.user.common.router.DialogUtilRouter;
import com.syvero.user.common.tnp.TNPUserCheckPasswordAfterLoginInput;
import com.syvero.user.common.tnp.TNPUserCheckPasswordAfterLoginOutput;
import com.syvero.user.common.tnp.TNPUserSetPasswordInput;
import com.syvero.user.login.util.LoginUtils;
import com.syvero.user.setting.contract.PasswordManagerContract;
import com.syvero.user.setting.model.SettingModel;
import com.syvero.user.setting.mutual.OpenSettingAssist;
import com.solbeto.router.Resolve;
import com.solbeto.router.operators.CPromise;

import java.util.Map;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import syvero.com.user.R;

/**
 * 密码管理
 */
public class PasswordManagerPresenter implements PasswordManagerContract.Presenter {

    protected PasswordManagerContract.View mView;
    public PasswordManagerContract.Model mModel;
    protected CompositeSubscription mSubscription;
    /**
     * one and zero serve both as the protect-status strings sent to the server and as the flag
     * values for setSwitchStatus's first argument.
     */
    public static final String one = "1";
    public static final String zero = "0";
    /**
     * Holds the stored switch state as last read by showSwitchStatus.
     */
    protected boolean pwdSwitch;
    /**
     * Obtained from SpecialStartActivitiesUtil for the LoginUtils class; it is used to encrypt the
     * password typed into the dialogs.
     */
    protected LoginUtils loginUtils;

    public PasswordManagerPresenter(IBaseView baseView) {
        // The view must also implement PasswordManagerContract.View, or this cast throws.
        this.mView = (PasswordManagerContract.View) baseView;
        this.mModel = new SettingModel();
        this.mSubscription = new CompositeSubscription();
        this.loginUtils = (LoginUtils) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(LoginUtils.class);
    }

    /**
     * 显示开关状态
     */
    @Override
    public void showSwitchStatus() {
        // Read fresh on every tap, so the branch always follows the last state stored by
        // setSwitchStatus.
        pwdSwitch = SharedPreferencesUtil.getInstance().getSetPasswordSwitch();
        boolean isSetPassword = SharedPreferencesUtil.getInstance().getSetLoginPwd();
        if (pwdSwitch) {
            TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(), null, "1", "YSZMM04", null, null, "4");
            CPromise to = new DialogUtilRouter().showDialogExistEtText(mView.getContext(),
                    mView.getContext().getString(R.string.check_password),
                    mView.getContext().getString(R.string.close_password_title),
                    mView.getContext().getString(R.string.password),
                    mView.getContext().getString(R.string.cancel),
                    mView.getContext().getString(R.string.ok));
            // The callback expects the map to carry an integer under "values" and the typed text
            // under "text"; it acts only when values is 1.
            to.call(new Resolve<Map<String, String>>() {
                @Override
                public void call(Map map) {
                    int values = (int) map.get("values");
                    String value = (String) map.get("text");
                    if (values == 1) {
                        String pwd = loginUtils.encryptPwd(value);
                        // An empty encrypted result is treated as a wrong password and reopens the
                        // dialog with the error title, without calling the server.
                        if (!TextUtils.isEmpty(pwd)) {
                            checkPassword(pwd);
                        } else {
                            showErrorDialog();
                        }
                    }
                }
            });
        } else {
            TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(), null, "1", "YSZMM03", null, null, "4");
            // With a login password already set, protection is switched on at once and no password
            // prompt is shown.
            if (isSetPassword) {
                setSwitchStatus(one, true);
            } else {
                CPromise to = new DialogUtilRouter().showDialogTwoBtn(mView.getContext(), "", mView.getContext().getString(R.string.open_password_title)
                        , mView.getContext().getString(R.string.cancel), mView.getContext().getString(R.string.confirm));
                to.call(new Resolve<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        if (integer == 1) {
                            // Opens the password setup screen with the request code 1111, so the
                            // result comes back to the calling activity.
                            new OpenSettingAssist().openSettingPassword((Activity) mView.getContext(), "3", 1111);
                        }
                    }
                });
            }
        }
    }

    /**
     * 校验密码
     *
     * @param pwd 加密后的密码
     */
    public void checkPassword(String pwd) {
        TNPUserCheckPasswordAfterLoginInput tnpUserMobileVerifyCodeCheckInputForm =
                new TNPUserCheckPasswordAfterLoginInput();
        tnpUserMobileVerifyCodeCheckInputForm.setMobile(SharedPreferencesUtil.getInstance().getMobile());
        tnpUserMobileVerifyCodeCheckInputForm.setTeleCode(SharedPreferencesUtil.getInstance().getTeleCode());
        // The encrypted password is sent in the verify-code field of the check request.
        tnpUserMobileVerifyCodeCheckInputForm.setMobileVerfiyCode(pwd);
        Subscription subscription = mModel.checkPassword(tnpUserMobileVerifyCodeCheckInputForm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPUserCheckPasswordAfterLoginOutput>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView == null) return;
                        if (e instanceof RxError) {
                            RxError rxError = (RxError) e;
                            // This one error code gets a one-button notice with its mapped
                            // message; any other RxError reopens the password dialog, and errors
                            // that are not RxError are ignored.
                            if (rxError.errorCode == 104101) {
                                mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.prompt),
                                        ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                            } else {
                                showErrorDialog();
                            }
                        }
                    }

                    @Override
                    public void onNext(TNPUserCheckPasswordAfterLoginOutput tnpUserCheckPasswordAfterLoginOutputTNPCommonResultSecondParam) {
                        // A null result or a false value does nothing, so the switch stays on;
                        // only a confirmed password leads to turning protection off.
                        if (tnpUserCheckPasswordAfterLoginOutputTNPCommonResultSecondParam == null
                                || !tnpUserCheckPasswordAfterLoginOutputTNPCommonResultSecondParam.isBooleanValue()) {
                        } else {
                            setSwitchStatus(one, false);
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * isZero selects whether the view is refreshed after success: with zero, only the preference
     * is stored. Both call sites here pass one, so the view is always updated. The pwdSwitch
     * parameter hides the field of the same name; true is sent as "1" and false as "0".
     */
    public void setSwitchStatus(final String isZero, final boolean pwdSwitch) {
        TNPUserSetPasswordInput tnpUserChangePasswordInputForm = new TNPUserSetPasswordInput();
        tnpUserChangePasswordInputForm.setLoginProtectStatus(pwdSwitch ? one : zero);
        tnpUserChangePasswordInputForm.setUserId(SharedPreferencesUtil.getInstance().getUserId());

        Subscription subscription = mModel.setSwitchStatus(tnpUserChangePasswordInputForm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof RxError) {
                            RxError rxError = (RxError) e;
                            // A failed update leaves both the stored flag and the view unchanged
                            // and only shows a toast.
                            ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                        }
                    }

                    @Override
                    public void onNext(Object tnpUpdatePasswordOutput) {
                        if (isZero.equals(zero)) {
                            SharedPreferencesUtil.getInstance().putSetPasswordSwitch(pwdSwitch);
                        } else {
                            SharedPreferencesUtil.getInstance().putSetPasswordSwitch(pwdSwitch);
                            mView.updateSwitchBg(pwdSwitch);
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * Shows the same password prompt as showSwitchStatus but with an error title. An empty
     * encryption result calls this method again, so the prompt keeps reappearing until a password
     * is checked or the dialog is dismissed with a value other than 1.
     */
    public void showErrorDialog() {
        CPromise to = new DialogUtilRouter().showDialogExistEtText(mView.getContext(),
                mView.getContext().getString(R.string.check_password),
                mView.getContext().getString(R.string.verify_password_error_title),
                mView.getContext().getString(R.string.password),
                mView.getContext().getString(R.string.cancel),
                mView.getContext().getString(R.string.ok));
        to.call(new Resolve<Map<String, String>>() {
            @Override
            public void call(Map map) {
                int values = (int) map.get("values");
                String value = (String) map.get("text");
                if (values == 1) {
                    String pwd = loginUtils.encryptPwd(value);
                    if (!TextUtils.isEmpty(pwd)) {
                        checkPassword(pwd);
                    } else {
                        showErrorDialog();
                    }
                }
            }
        });
    }

    @Override
    public void onDestroyPresenter() {
        // Cancelling first makes sure no pending callback runs after the fields below are nulled;
        // after this, no other method may be called.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }

        if (mModel != null) {
            mModel = null;
        }

        if (mView != null) {
            mView = null;
        }
    }
}
