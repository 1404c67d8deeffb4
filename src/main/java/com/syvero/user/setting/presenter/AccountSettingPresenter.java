/*
 * Drives the account-security screen: it loads the user's email status from the settings model and
 * shows it, and opens the email, birthday and phone-change screens through an OpenSettingAssist.
 * getEmailStatus stores the returned email and status in fields that openSetEmail later passes on,
 * so opening the email screen before a successful lookup sends null values. The phone number, tele
 * code, user id and security-question state come from SharedPreferencesUtil. The network call runs
 * on an IO thread and delivers its result on the main thread, and it is held in a
 * CompositeSubscription that onDestroyPresenter unsubscribes before dropping every reference.
 */
package com.syvero.user.setting.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.user.common.router.DialogUtilRouter;
import com.syvero.user.common.tnp.TNPUserGetEmailStatusInput;
import com.syvero.user.common.tnp.TNPUserGetEmailStatusOutput;
import com.syvero.user.login.config.LoginConfigs;
import com.syvero.user.login.util.LoginUtils;
import com.syvero.user.setting.contract.AccountSettingContract;
import com.syvero.user.setting.model.SettingModel;
import com.syvero.user.setting.mutual.OpenSettingAssist;
import com.solbeto.router.Resolve;
import com.solbeto.router.operators.CPromise;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import syvero.com.user.R;

/**
 * 安全与账户页面
 * <p>
 * presenter
 */

public class AccountSettingPresenter implements AccountSettingContract.Presenter {
    private AccountSettingContract.Model mModel;
    protected AccountSettingContract.View mView;
    protected OpenSettingAssist openSettingAssistant;
    protected CompositeSubscription mSubscription;
    protected String email;
    protected String emailStatus;
    protected LoginUtils loginUtils;

    public AccountSettingPresenter(IBaseView view) {
        mView = (AccountSettingContract.View) view;
        mModel = new SettingModel();
        // The navigation helper and the login utility are resolved through getCurrentVersionObj,
        // so a version-specific object may be returned in place of a plain instance of the named
        // class.
        openSettingAssistant = (OpenSettingAssist) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(OpenSettingAssist.class);
        mSubscription = new CompositeSubscription();
        loginUtils = (LoginUtils) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(LoginUtils.class);
    }

    /**
     * 获取用户邮箱
     */
    @Override
    public void getEmailStatus() {
        // The loading dialog is dismissed in onError and in onNext. onCompleted does nothing, so a
        // stream that completes without emitting leaves the dialog showing.
        mView.showLoadingDialog(true);
        TNPUserGetEmailStatusInput form = new TNPUserGetEmailStatusInput();
        // The request is keyed by the stored mobile number, user id and country tele code, all
        // read from SharedPreferencesUtil when this method runs.
        form.setMobile(getPhone());
        form.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        form.setTeleCode(getTeleCode());

        Subscription subscribe = mModel.getEmailStatus(form)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPUserGetEmailStatusOutput>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The view may already have been released by onDestroyPresenter, in which
                        // case the error is dropped and nothing is dismissed.
                        if (mView == null) {
                            return;
                        }
                        // Only an RxError carries an error code that ErrorCodeUtil can turn into a
                        // user message. Any other exception just dismisses the dialog without a
                        // toast.
                        if (e instanceof RxError) {
                            RxError error = (RxError) e;
                            mView.showToast(ErrorCodeUtil.getMessage(error.errorCode).userMessage);
                        }
                        mView.dismissLoadingDialog();
                    }

                    @Override
                    public void onNext(TNPUserGetEmailStatusOutput data) {
                        if (mView == null) {
                            return;
                        }
                        // A null response, or one with an empty status value, changes nothing and
                        // only dismisses the dialog. Inside this branch an empty email keeps the
                        // one stored before, while the status is always replaced and saved.
                        if (data != null && !TextUtils.isEmpty(data.getStrValue())) {
                            if (!TextUtils.isEmpty(data.getEmail())) {
                                email = data.getEmail();
                            }
                            emailStatus = data.getStrValue();
                            //邮箱是否可用状态存在sp中
                            SharedPreferencesUtil.getInstance().putUserEmailStatus(emailStatus);
                            // The can-use and unuse statuses both show the not-verified label, the
                            // plain set status shows the email address, and any other status shows
                            // the not-set label.
                            if (TextUtils.equals(LoginConfigs.EMAIL_STATUS_SETTED_CAN_USE, emailStatus)
                                    || TextUtils.equals(emailStatus, LoginConfigs.EMAIL_STATUS_SETTED_UNUSE)) {
                                //未验证
                                mView.showEmailStatus(mView.getContext().getResources().getString(R.string.no_verify));
                            } else if (TextUtils.equals(emailStatus, LoginConfigs.EMAIL_STATUS_SETTED)) {
                                mView.showEmailStatus(email);
                            } else {
                                mView.showEmailStatus(mView.getContext().getResources().getString(R.string.not_set));
                            }
                        }
                        mView.dismissLoadingDialog();
                    }
                });
        // Added to the composite so that onDestroyPresenter can cancel the request if the screen
        // goes away before it finishes.
        mSubscription.add(subscribe);
    }

    /**
     * 获取当前国家的编号
     */
    @Override
    public String getTeleCode() {
        return SharedPreferencesUtil.getInstance().getTeleCode();
    }

    /**
     * 获取是否设置安全问题的状态
     */
    @Override
    public boolean getSafeQuestion() {
        return SharedPreferencesUtil.getInstance().getSafeQuestion();
    }

    /**
     * 获取用户手机号
     */
    @Override
    public String getPhone() {
        return SharedPreferencesUtil.getInstance().getMobile();
    }

    /**
     * 进入：设置邮箱页面
     */
    @Override
    public void openSetEmail() {
        openSettingAssistant.openSetEmail((Activity) mView.getContext(), email, emailStatus);
    }

    /**
     * 进入：设置生日界面
     */
    @Override
    public void openSetBirthday() {
        // When a security question is set, the user must first confirm a two-button dialog, and
        // only a dialog result of 1 opens the birthday screen, with status "1". With no question
        // set, the screen opens at once with status "0". In both cases successSecret is passed
        // empty.
        boolean questionStatus = SharedPreferencesUtil.getInstance().getSafeQuestion();
        if (questionStatus) {
            CPromise cPromise = new DialogUtilRouter().showDialogTwoBtn(
                    mView.getContext(),
                    "",
                    mView.getContext().getString(R.string.account_question_dialog_title),
                    mView.getContext().getString(R.string.cancel),
                    mView.getContext().getString(R.string.confirm),
                    mView.getContext().getResources().getColor(R.color.c14));
            cPromise.call(new Resolve<Integer>() {
                @Override
                public void call(Integer result) {
                    if (result == 1) {
                        openSettingAssistant.openSetBirthday((Activity) mView.getContext(), "", "1");
                    }
                }
            });
        } else {
            openSettingAssistant.openSetBirthday((Activity) mView.getContext(), "", "0");
        }
    }

    /**
     * 修改安全手机号
     */
    @Override
    public void openChangePhoneNum() {
        // Changing the phone number goes through the safe-code screen with fromType and type both
        // set to "2", not through the helper's openChangePhoneNum.
        openSettingAssistant.openSetSafeCode((Activity) mView.getContext(), "2", "2");
    }

    @Override
    public void onDestroyPresenter() {
        // After this method, mView and mSubscription are null, so any other method here would
        // throw. It must be the last call made on the presenter.
        if (openSettingAssistant != null) {
            openSettingAssistant = null;
        }
        if (loginUtils != null) {
            loginUtils = null;
        }
        if (mSubscription != null) {
            // Unsubscribing before the view is dropped stops a pending email request from calling
            // back into the screen.
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        if (mView != null) {
            mView = null;
        }
    }
}
