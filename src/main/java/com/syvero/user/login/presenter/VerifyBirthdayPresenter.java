/*
 * Checks an entered birthday against the server, using the mobile number and country code stored
 * in SharedPreferencesUtil, and opens the verify-question screen on success. checkBirthdayIsEmpty
 * is the entry that rejects an empty answer before anything is sent. checkBirthday runs the
 * request on the IO scheduler, handles the reply on the main thread, and keeps it in a
 * CompositeSubscription that onDestroyPresenter cancels.
 */
package com.syvero.user.login.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.user.common.tnp.TNPUserCheckBirthdayInput;
import com.syvero.user.login.contract.VerifyBirthdayContract;
import com.syvero.user.login.model.LoginModel;
import com.syvero.user.login.mutual.OpenLoginAssist;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import syvero.com.user.R;

public class VerifyBirthdayPresenter implements VerifyBirthdayContract.Presenter {

    /**
     * Set to null in onDestroyPresenter, which is why both callbacks check it before use.
     */
    private VerifyBirthdayContract.View mView;
    private VerifyBirthdayContract.Model mModel;
    private CompositeSubscription mSubscription;

    public VerifyBirthdayPresenter(VerifyBirthdayContract.View view) {
        this.mView = view;
        this.mModel = new LoginModel();
        mSubscription = new CompositeSubscription();
    }

    /**
     * Does no emptiness check of its own. The loading dialog shown here is dismissed in both
     * onError and onNext.
     */
    @Override
    public void checkBirthday(String birthday) {
        mView.showLoadingDialog(true);
        String teleCode = SharedPreferencesUtil.getInstance().getTeleCode();
        TNPUserCheckBirthdayInput tnpUserCheckBirthdayInputForm = new TNPUserCheckBirthdayInput();
        tnpUserCheckBirthdayInputForm.setMobile(SharedPreferencesUtil.getInstance().getMobile());
        tnpUserCheckBirthdayInputForm.setTeleCode(teleCode);
        tnpUserCheckBirthdayInputForm.setBirthday(birthday);
        final Subscription subscription = mModel.checkBirthday(tnpUserCheckBirthdayInputForm)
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
                            // Only RxError carries a code that ErrorCodeUtil can turn into a
                            // message, so other failures just close the dialog.
                            if (e instanceof RxError) {
                                RxError rxError = (RxError) e;
                                mView.showOneButtonNoticeDialog(mView.getContext()
                                        .getString(R.string.prompt)
                                        , ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                            }
                        }

                    }

                    @Override
                    public void onNext(Object data) {
                        if (null != mView) {
                            mView.dismissLoadingDialog();
                            // Casts the view context to Activity, so the view must be hosted by
                            // one.
                            new OpenLoginAssist().openVerifyQuestion((Activity) mView.getContext());
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * @Description:出生年月字段为空校验
     */
    @Override
    public void checkBirthdayIsEmpty(String birthday) {
        // Null or "" shows the empty-answer prompt and sends no request.
        if (!TextUtils.isEmpty(birthday)) {
            checkBirthday(birthday);
        } else {
            mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.prompt), mView.getContext().getString(R.string.answer_empty));
        }
    }

    @Override
    public void onDestroyPresenter() {
        if (null != mView) {
            mView = null;
        }
        // After this mSubscription is null, so checkBirthday must not be called again on this
        // instance.
        if (null != mSubscription) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
