/*
 * Sends a birthday to one of three SettingModel calls (set, check, reset) and, on success, opens
 * the question-setting screen through OpenSettingAssist with the birthday and a code returned by
 * the server. The three public methods share one shape: they reject an empty birthday with a
 * toast, show a loading dialog, and build a TNPUserBirthdayInput with the optional safe code. They
 * then run the request on the io scheduler and handle the result on the main thread. Their
 * subscriptions are kept in one CompositeSubscription so that onDestroyPresenter can cancel
 * pending requests before dropping the view.
 */
package com.syvero.user.setting.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.common.exception.RxError;
import com.syvero.user.common.tnp.TNPUserBirthdayInput;
import com.syvero.user.setting.contract.SetBirthdayContract;
import com.syvero.user.setting.model.SettingModel;
import com.syvero.user.setting.mutual.OpenSettingAssist;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import syvero.com.user.R;

public class SetBirthdayPresenter implements SetBirthdayContract.Presenter {

    private SetBirthdayContract.View mView;

    private SetBirthdayContract.Model mModel;

    private CompositeSubscription mSubscription;

    public SetBirthdayPresenter(SetBirthdayContract.View mView) {
        this.mView = mView;
        this.mModel = new SettingModel();
        this.mSubscription = new CompositeSubscription();
    }

    /**
     * mView must be non-null when this is called, because it is used before any null check. An
     * empty or null birthday shows the set_question_empty string and sends nothing.
     */
    @Override
    public void setBirthday(final String Birthday, String successSecret) {
        if (TextUtils.isEmpty(Birthday)) {
            mView.showToast(mView.getContext().getString(R.string.set_question_empty));
            return;
        }
        //开始加载
        mView.showLoadingDialog(true);
        //设置生日
        TNPUserBirthdayInput input = new TNPUserBirthdayInput();
        input.setBirthday(Birthday);
        // The safe code is attached only when it is non-empty, so an empty or null value leaves
        // that field unset on the input.
        if(!TextUtils.isEmpty(successSecret)){
            input.setSafeCode(successSecret);
        }
        Subscription subscription = mModel.setBirthday(input).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The dialog is dismissed for every failure while the view is attached;
                        // only an RxError also gets a toast, using the text that ErrorCodeUtil
                        // maps from its errorCode.
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            if (e instanceof RxError) {
                                RxError rxError = (RxError) e;
                                mView.showToast(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                            }
                        }
                    }

                    @Override
                    public void onNext(String secretCode) {
                        // The emitted string is the code handed to the next screen; when it is
                        // empty or null, the dialog just closes and nothing opens. The view's
                        // context is cast to Activity, so the view must live in an activity.
                        if(mView != null){
                            mView.dismissLoadingDialog();
                            if(!TextUtils.isEmpty(secretCode)){
                                OpenSettingAssist openSettingAssist = new OpenSettingAssist();
                                Activity activity = (Activity)mView.getContext();
                                openSettingAssist.openSetQuestion(activity,Birthday,secretCode);
                            }
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void checkBirthday(final String Birthday, String successSecret) {
        if (TextUtils.isEmpty(Birthday)) {
            mView.showToast(mView.getContext().getString(R.string.set_question_empty));
            return;
        }

        //开始加载
        mView.showLoadingDialog(true);
        TNPUserBirthdayInput input = new TNPUserBirthdayInput();
        //校验生日
        input.setBirthday(Birthday);
        if(!TextUtils.isEmpty(successSecret)){
            input.setSafeCode(successSecret);
        }
        Subscription subscription = mModel.checkBirthday(input).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if(mView != null){
                            mView.dismissLoadingDialog();
                            if (e instanceof RxError) {
                                RxError rxError = (RxError) e;
                                mView.showToast(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                            }
                        }
                    }

                    @Override
                    public void onNext(String successSecret) {
                        if(mView != null){
                            mView.dismissLoadingDialog();
                            if (!TextUtils.isEmpty(successSecret)) {
                                OpenSettingAssist openSettingAssist = new OpenSettingAssist();
                                Activity activity = (Activity)mView.getContext();
                                openSettingAssist.openSetQuestion(activity,Birthday,successSecret);
                            }
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void resetBirthday(final String Birthday, String successSecret) {

        if (TextUtils.isEmpty(Birthday)) {
            mView.showToast(mView.getContext().getString(R.string.set_question_empty));
            return;
        }

        //开始加载
        mView.showLoadingDialog(true);
        //重置生日
        TNPUserBirthdayInput input = new TNPUserBirthdayInput();
        input.setBirthday(Birthday);
        if(!TextUtils.isEmpty(successSecret)){
            input.setSafeCode(successSecret);
        }
        Subscription subscription = mModel.resetBirthday(input).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if(mView != null){
                            mView.dismissLoadingDialog();
                            if(e instanceof RxError){
                                RxError rxError = (RxError)e;
                                mView.showToast(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                            }
                        }
                    }

                    @Override
                    public void onNext(String successSecret) {
                        if(mView != null){
                            mView.dismissLoadingDialog();
                            if(!TextUtils.isEmpty(successSecret)){
                                OpenSettingAssist openSettingAssist = new OpenSettingAssist();
                                Activity activity = (Activity)mView.getContext();
                                openSettingAssist.openSetQuestion(activity,Birthday,successSecret);
                            }
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void onDestroyPresenter() {
        // Unsubscribing first stops pending observers. After this, mSubscription and mView are
        // both null, so the presenter must not be used for another request.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        if (mView != null) {
            mView = null;
        }
    }
}
