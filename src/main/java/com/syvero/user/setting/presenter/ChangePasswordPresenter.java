/*
 * Runs the change-password screen and the login-protection switch. setChangePassword checks the
 * two passwords from the view, then hands off to updataPassword, which sends the update through
 * the settings model. On a server success, each request writes its result into
 * SharedPreferencesUtil. Requests run on the io scheduler and deliver on the main thread, and all
 * of them are held in one CompositeSubscription. onDestroyPresenter must run when the screen
 * closes: it drops the view so callbacks still in flight return early, and it unsubscribes.
 */
package com.syvero.user.setting.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.user.common.tnp.TNPUserSetPasswordInput;
import com.syvero.user.login.util.LoginUtils;
import com.syvero.user.setting.contract.ChangePasswordContract;
import com.syvero.user.setting.model.SettingModel;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;
import syvero.com.user.R;

/**
 * 修改登录密码 / 登录密码开关
 */
public class ChangePasswordPresenter implements ChangePasswordContract.Presenter {

    private ChangePasswordContract.View mView;
    private ChangePasswordContract.Model mModel;
    private CompositeSubscription mSubscription;
    private LoginUtils loginUtils;

    public ChangePasswordPresenter(ChangePasswordContract.View view) {
        mView = view;
        mModel = new SettingModel();
        mSubscription = new CompositeSubscription();
        // The password rules and the encryption come from whatever LoginUtils object
        // SpecialStartActivitiesUtil returns here, so both password methods depend on this lookup
        // succeeding.
        loginUtils = (LoginUtils) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(LoginUtils.class);
    }

    @Override
    public void setChangePassword(String oldPsw, String newPsw) {
        // A null view means onDestroyPresenter has already run, so there is nobody to show toasts
        // to.
        if (mView == null) {
            return;
        }
        // 1. 参数格式验证
        if (TextUtils.isEmpty(oldPsw) || TextUtils.isEmpty(newPsw)) {
            mView.showNoImageToast(mView.getContext().getString(R.string.password_empty));
            return;
        }
        // 2. 新旧密码一致
        if (TextUtils.equals(oldPsw, newPsw)) {
            mView.showNoImageToast(mView.getContext().getString(R.string.password_same));
            return;
        }
        // 3. 新密码是否合法
        if (!loginUtils.isPassword(newPsw)) {
            mView.showNoImageToast(mView.getContext().getString(R.string.password_illegal_new));
            return;
        }
        // This is reached only when all three checks pass, and the first failing check stops the
        // call. For example, ("abc", "abc") stops at the equality check and shows password_same.
        // It never reaches the rule check.
        updataPassword(oldPsw, newPsw);
    }

    @Override
    public void updataPassword(String oldPsw, String newPsw) {
        // The loading dialog is shown before the request is built, and both the error and the
        // success callbacks dismiss it.
        mView.showLoadingDialog(true);
        TNPUserSetPasswordInput input = new TNPUserSetPasswordInput();
        input.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        // Only the new password is placed in the request, encrypted by loginUtils, together with
        // the user id read from preferences.
        input.setPassword(loginUtils.encryptPwd(newPsw));
        Subscription subscription = mModel.updatePassword(input)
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
                        // Errors that are not RxError only close the dialog and show no message.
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
                        // The "login password set" flag is written only after the server accepts
                        // the change. The cast then requires the view's context to be an Activity,
                        // which is closed.
                        SharedPreferencesUtil.getInstance().putSetLoginPwd(true);
                        ((Activity) mView.getContext()).finish();
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void setSwitchStatus(final boolean isTurn) {
        TNPUserSetPasswordInput input = new TNPUserSetPasswordInput();
        input.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        // The switch is sent as the string "1" for on and "0" for off.
        input.setLoginProtectStatus(isTurn ? "1" : "0");
        Subscription subscription = mModel.setSwitchStatus(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // This request shows no loading dialog, so on failure the only feedback is
                        // the toast, and only for RxError.
                        if (mView != null && e instanceof RxError) {
                            mView.showToast(ErrorCodeUtil.getMessage(((RxError) e).errorCode).userMessage);
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        // The stored switch changes only on success, so a failed request leaves
                        // the old local value. This write does not touch the view, so it still
                        // happens after the view is detached.
                        SharedPreferencesUtil.getInstance().putSetPasswordSwitch(isTurn);
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void onDestroyPresenter() {
        // The view is cleared before unsubscribing, so any callback that still arrives sees null
        // and returns.
        mView = null;
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
