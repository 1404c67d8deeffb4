/*
 * Controls a password-protection switch for the signed-in account. It reads the switch, the
 * saved-password flag, phone, tele code and user id from SharedPreferencesUtil, shows dialogs
 * through the view, and calls SettingModel on the io scheduler with results delivered on the main
 * thread. Turning the switch off goes showSwitchStatus, then the password dialog, encryptPwd,
 * checkPassword and setSwitchStatus(one, false). Turning it on either calls setSwitchStatus(one,
 * true) directly when a login password exists, or offers to open the set-password screen. Every
 * request is kept in one CompositeSubscription that onDestroyPresenter unsubscribes.
 */
package com.syvero.toonauth.authentication.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.log.TNLLogger;
import com.syvero.toonauth.R;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toonauth.authentication.contract.PwdManagerContract;
import com.syvero.toonauth.authentication.utils.RealNameAuthUtil;
import com.syvero.toonauth.authentication.view.BJAccountSettingActivity;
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

public class PwdManagerPresenter implements PwdManagerContract.Presenter {
    /**
     * Switch-type markers compared in setSwitchStatus: zero stores the switch, opens
     * BJAccountSettingActivity and finishes the screen, while any other value (every call made
     * inside this class passes one) stores the switch and redraws it.
     */
    public static final String zero = "0";
    public static final String one = "1";
    private PwdManagerContract.View mView;
    private LoginUtils loginUtils;
    /**
     * Last switch value read from storage by updateImage or showSwitchStatus; the setSwitchStatus
     * parameter of the same name shadows it inside that method.
     */
    private boolean pwdSwitch;
    /**
     * Function type passed to each TNLLogger.OptInfoSubmit call in this class.
     */
    private static final String functionType = "1";
    private PasswordManagerContract.Model mModel;
    private CompositeSubscription mSubscription;
    private OpenSettingAssist openSettingAssistant;

    public PwdManagerPresenter(PwdManagerContract.View view) {
        this.mView = view;
        this.mModel = new SettingModel();
        this.openSettingAssistant = new OpenSettingAssist();
        mSubscription = new CompositeSubscription();
        this.loginUtils = new LoginUtils();
    }


    /**
     * Nulls the view and helpers and unsubscribes pending requests, so callbacks that have not yet
     * run are cancelled. Afterwards mSubscription is null, so none of the request-starting methods
     * may be called again.
     */
    @Override
    public void onDestroyPresenter() {
        if (openSettingAssistant != null) {
            openSettingAssistant = null;
        }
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


    @Override
    public void checkPassword(String password) {
        // The verify-code field carries the password already encrypted by loginUtils.encryptPwd,
        // not the raw text the user typed.
        TNPUserCheckPasswordAfterLoginInput tnpUserMobileVerifyCodeCheckInputForm = new TNPUserCheckPasswordAfterLoginInput();
        tnpUserMobileVerifyCodeCheckInputForm.setMobile(getPhone());
        tnpUserMobileVerifyCodeCheckInputForm.setTeleCode(getTeleCode());
        tnpUserMobileVerifyCodeCheckInputForm.setMobileVerfiyCode(password);

        Subscription subscription = mModel.checkPassword(tnpUserMobileVerifyCodeCheckInputForm).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<TNPUserCheckPasswordAfterLoginOutput>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures that are not RxError are ignored. Error code 104101 shows a
                        // one-button notice with the mapped user message, and any other RxError
                        // reopens the password prompt through showErrorDialog.
                        if (e instanceof RxError) {
                            RxError rxError = (RxError) e;
                            if (mView != null) {
                               if(rxError.errorCode==104101){
                                   mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.prompt), ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                               }else {
                                   showErrorDialog();
                               }
                            }


                        }
                    }

                    @Override
                    public void onNext(TNPUserCheckPasswordAfterLoginOutput data) {
                        // Only a true result turns the switch off; a null or false result leaves
                        // both the server and local state unchanged.
                        if (data != null && data.isBooleanValue()) {
                            setSwitchStatus(one, false);
                        }
                    }
                });

        mSubscription.add(subscription);
    }

    @Override
    public void setSwitchStatus(String switchType, boolean pwdSwitch) {
        String switchStatus;
        // The server takes the status as a string: true is sent as "1" and false as "0".
        if (pwdSwitch) {
            switchStatus = "1";
        } else {
            switchStatus = "0";
        }

        TNPUserSetPasswordInput tnpUserChangePasswordInputForm = new TNPUserSetPasswordInput();
        tnpUserChangePasswordInputForm.setLoginProtectStatus(switchStatus);
        tnpUserChangePasswordInputForm.setUserId(getUserId());

        Subscription subscription = mModel.setSwitchStatus(tnpUserChangePasswordInputForm).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof RxError) {
                            RxError rxError = (RxError) e;
                            if (mView != null) {
                                mView.showToast(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                            }
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        // Both branches save pwdSwitch locally only after the server call
                        // succeeds, so the stored switch follows the accepted server state.
                        if (switchType.equals(zero)) {
                            SharedPreferencesUtil.getInstance().putSetPasswordSwitch(pwdSwitch);

                            Intent intent = new Intent();
                            // The view's context must be an Activity for this cast and the
                            // transition calls that follow.
                            Activity activity = (Activity) mView.getContext();
                            intent.setClass(activity, BJAccountSettingActivity.class);

                            activity.startActivity(intent);
                            activity.overridePendingTransition(R.anim.out_left_in, R.anim.out_left_out);
                            activity.finish();
                        } else {
                            SharedPreferencesUtil.getInstance().putSetPasswordSwitch(pwdSwitch);
                            updateImage();
                        }
                    }
                });

        mSubscription.add(subscription);
    }

    /**
     * Reads the locally stored flag saying whether a login password is set; showSwitchStatus uses
     * it to choose between enabling directly and prompting the user to set a password.
     */
    @Override
    public boolean getLoginPwd() {
        return SharedPreferencesUtil.getInstance().getSetLoginPwd();
    }

    @Override
    public String getPhone() {
        return SharedPreferencesUtil.getInstance().getMobile();
    }

    public String getTeleCode() {
        return SharedPreferencesUtil.getInstance().getTeleCode();
    }

    @Override
    public String getUserId() {
        return SharedPreferencesUtil.getInstance().getUserId();
    }

    @Override
    public void openChangePassword() {
        // Casts the view context to Activity, so the view must be hosted in one.
        openSettingAssistant.openChangePassword((Activity) mView.getContext(), 0);
    }


    @Override
    public void updateImage() {
        // Redraws from storage rather than from a server response, so the image shows whatever
        // setSwitchStatus last saved.
        pwdSwitch = getSetPasswordSwitch();
        if (pwdSwitch) {
            mView.updateSwitchBg(true);
        } else {
            mView.updateSwitchBg(false);
        }
    }

    /**
     * Reports true only when the cached real-name info exists, has data, and its passwordFlag
     * equals "1"; missing info, missing data or any other flag reports false.
     */
    public void checkHasRealAuthPwd() {

        String passwordFlag = null;
        TNPUserNewAuditInfo info = RealNameAuthUtil.getInstance().readRealNameInfo();
        if (info != null && info.getData() != null) {
            passwordFlag = info.getData().getPasswordFlag();
        }

        if ("1".equals(passwordFlag)) {
            mView.hasRealAuthPassword(true);
        } else {
            mView.hasRealAuthPassword(false);
        }
    }

    @Override
    public void showSwitchStatus() {
        // The stored state sets the direction: if the switch is on, the user is turning it off and
        // must confirm with the password; if it is off, the user is turning it on.
        pwdSwitch = getSetPasswordSwitch();
        boolean isSetPassword = getLoginPwd();
        if (pwdSwitch) {
            // Logs the action before the dialog opens; the off path uses the code YSZMM04 and the
            // on path uses YSZMM03.
            TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(), null, functionType, "YSZMM04", null, null, "4");
            CPromise cPromise = mView.showTwoButtonHaveEtDialog(mView.getContext(), mView.getContext().getString(R.string.check_password), mView.getContext().getString(R.string.close_password_title), mView.getContext().getString(R.string.password), mView.getContext().getString(R.string.cancel), mView.getContext().getString(R.string.ok));
            cPromise.call(new Resolve<Map<String, String>>() {
                @Override
                public void call(Map result) {
                    // The dialog result map holds the button under "values" and the typed text
                    // under "text"; only value 1 proceeds, and any other value does nothing.
                    int value = (int) result.get("values");
                    String text = (String) result.get("text");
                    if (value == 1) {
                        String password = loginUtils.encryptPwd(text);
                        // An empty encryption result never reaches the server; it reopens the
                        // password prompt through showErrorDialog instead.
                        if (!TextUtils.isEmpty(password)) {
                            checkPassword(password);
                        } else {
                            showErrorDialog();
                        }
                    }
                }
            });

        } else {
            TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(), null, functionType, "YSZMM03", null, null, "4");
            // When a login password is already set, the switch is enabled at once with no
            // verification; otherwise the user is first asked to set a password.
            if (isSetPassword) {
                setSwitchStatus(one, true);
            } else {
                CPromise cPromise = mView.showTwoButtonNoticeDialog(mView.getContext().getString(R.string.open_password_title), mView.getContext().getString(R.string.cancel), mView.getContext().getString(R.string.confirm));
                cPromise.call(new Resolve<Integer>() {
                    @Override
                    public void call(Integer result) {
                        // Result 1 opens the set-password screen; the switch itself is not changed
                        // here.
                        if (result == 1) {
                            openSettingAssistant.openSettingPassword((Activity) mView.getContext(), "3", 0);
                        }
                    }
                });

            }
        }

    }

    @Override
    public boolean getSetPasswordSwitch() {
        return SharedPreferencesUtil.getInstance().getSetPasswordSwitch();
    }

    /**
     * Shows the same password prompt as showSwitchStatus with an error title. It calls itself
     * again when encryption yields an empty string, so the prompt repeats until the user cancels
     * or a non-empty value is produced.
     */
    @Override
    public void showErrorDialog() {
        CPromise cPromise = mView.showTwoButtonHaveEtDialog(mView.getContext(), mView.getContext().getString(R.string.check_password), mView.getContext().getString(R.string.verify_password_error_title), mView.getContext().getString(R.string.password), mView.getContext().getString(R.string.cancel), mView.getContext().getString(R.string.ok));
        cPromise.call(new Resolve<Map<String, String>>() {
            @Override
            public void call(Map result) {
                int value = (int) result.get("values");
                String text = (String) result.get("text");
                if (value == 1) {
                    String password = loginUtils.encryptPwd(text);
                    if (!TextUtils.isEmpty(password)) {
                        checkPassword(password);
                    } else {
                        showErrorDialog();
                    }
                }
            }
        });
    }

    /**
     * Redraws the switch from its stored state through updateImage.
     */
    @Override
    public void onResult() {
        updateImage();
    }
}
