/*
 * Drives the screen that verifies a login through security questions. getAuthQuestion fetches the
 * user's questions, drops one at random, shows the remaining two and remembers their ids in
 * firstId and secondId. checkQuestion later joins those ids with the user's answers into one
 * string and submits it. A success stores the register output and opens password setting, and an
 * error is routed to checkQuestionErrorDeal. All requests share one CompositeSubscription that
 * onDestroyPresenter cancels before it nulls the view.
 */
package com.syvero.user.login.presenter;

import android.app.Activity;

import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.common.utils.ThreadPool;
import com.syvero.user.common.tnp.TNPUserCheckSecretQuestionInput;
import com.syvero.user.common.tnp.TNPUserGetSecretQuestionInput;
import com.syvero.user.common.tnp.TNPUserGetSecretQuestionOutput;
import com.syvero.user.common.tnp.TNPUserRegisterOutput;
import com.syvero.user.login.config.LoginConfigs;
import com.syvero.user.login.contract.VerifyQuestionContract;
import com.syvero.user.login.listener.AccountAndCustomConfigsListener;
import com.syvero.user.login.model.LoginModel;
import com.syvero.user.login.mutual.OpenLoginAssist;
import com.syvero.user.login.util.LoginUtils;

import java.util.List;
import java.util.Random;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import syvero.com.user.R;

public class VerifyQuestionPresenter implements VerifyQuestionContract.Presenter {
    protected VerifyQuestionContract.View mView;
    private VerifyQuestionContract.Model mModel;
    protected CompositeSubscription mSubscription;
    protected OpenLoginAssist openLoginAssistant;
    /**
     * The question list from the last getAuthQuestion reply; one random entry is removed from it
     * in place.
     */
    protected List<String> questionContents;
    protected LoginUtils loginUtils;
    /**
     * Ids of the two questions shown, parsed in getAuthQuestion and read by setQuestion; they stay
     * null until a question reply has arrived.
     */
    protected String firstId;
    protected String secondId;

    /**
     * Takes the assistant and LoginUtils from SpecialStartActivitiesUtil; the view must implement
     * VerifyQuestionContract.View or the cast throws.
     */
    public VerifyQuestionPresenter(IBaseView view) {
        this.mView = (VerifyQuestionContract.View) view;
        this.mModel = new LoginModel();
        openLoginAssistant = (OpenLoginAssist) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(OpenLoginAssist.class);
        loginUtils = (LoginUtils) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(LoginUtils.class);
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void openVerifyBirthday() {
        // Hands navigation to the assistant, and the view's context must be an Activity.
        openLoginAssistant.openVerifyBirthday((Activity) mView.getContext());
    }

    /**
     * 设置密保问题
     *
     * @param answerFirst
     * @param answerSecond
     * @return
     */
    private String setQuestion(String answerFirst, String answerSecond) {
        // Builds "id-answer@id-answer", so ids "3" and "5" with answers "cat" and "blue" give
        // "3-cat@5-blue"; before getAuthQuestion succeeds, StringBuilder writes "null" for each
        // id.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(firstId);
        stringBuilder.append("-");
        stringBuilder.append(answerFirst);
        stringBuilder.append("@");
        stringBuilder.append(secondId);
        stringBuilder.append("-");
        stringBuilder.append(answerSecond);
        return stringBuilder.toString();
    }

    @Override
    public void getAuthQuestion(String teleCode) {
        // The dialog stays up until onError or the end of onNext dismisses it.
        mView.showLoadingDialog(true);
        String phone = SharedPreferencesUtil.getInstance().getMobile();
        TNPUserGetSecretQuestionInput userSecretQuestionLoginInputForm = new TNPUserGetSecretQuestionInput();
        userSecretQuestionLoginInputForm.setMobile(phone);
        userSecretQuestionLoginInputForm.setTeleCode(teleCode);
        Subscription subscription = mModel.getAuthQuestion(userSecretQuestionLoginInputForm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPUserGetSecretQuestionOutput>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            if (e instanceof RxError) {
                                RxError rxError = (RxError) e;
                                mView.showOneButtonNoticeDialog(mView.getContext()
                                        .getString(R.string.prompt), ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                            }
                        }
                    }

                    @Override
                    public void onNext(TNPUserGetSecretQuestionOutput secretQuestionOutput) {
                        if (secretQuestionOutput == null || mView == null) {
                            return;
                        }
                        questionContents = secretQuestionOutput.getUserQuestions();
                        Random random = new Random();
                        // nextInt(3) picks index 0, 1 or 2, so the list needs at least three
                        // entries; the two entries that remain are shown.
                        questionContents.remove(random.nextInt(3));
                        String questionOne = questionContents.get(0);
                        String questionTow = questionContents.get(1);
                        // Each entry is split on "-", with index 0 taken as the id and index 1 as
                        // the text shown to the user.
                        String[] questionOneItem = questionOne.split("-");
                        String[] questionTowItem = questionTow.split("-");
                        // The view methods receive the question text, while the matching ids are
                        // kept for setQuestion.
                        mView.getAnswerFirst(questionOneItem[1]);
                        mView.getAnswerSecond(questionTowItem[1]);
                        firstId = questionOneItem[0];
                        secondId = questionTowItem[0];
                        // The dialog is dismissed only after both questions and ids have been set.
                        mView.dismissLoadingDialog();
                    }
                });
        mSubscription.add(subscription);
    }


    @Override
    public void checkQuestion(final String teleCode, String answerFirst, String answerSecond) {
        // The dialog is dismissed in dealAfterLoginSuccess or in checkQuestionErrorDeal.
        mView.showLoadingDialog(true);
        TNPUserCheckSecretQuestionInput userSecretQuestionLoginInputForm = new TNPUserCheckSecretQuestionInput();
        userSecretQuestionLoginInputForm.setMobile(SharedPreferencesUtil.getInstance().getMobile());
        userSecretQuestionLoginInputForm.setTeleCode(teleCode);
        // The answers are paired with firstId and secondId, so the order of the answers must match
        // the order in which the questions were shown.
        userSecretQuestionLoginInputForm.setSecretQuestion(setQuestion(answerFirst, answerSecond));
        Subscription subscription = mModel.checkQuestion(userSecretQuestionLoginInputForm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPUserRegisterOutput>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        checkQuestionErrorDeal(e);
                    }

                    @Override
                    public void onNext(TNPUserRegisterOutput output) {
                        dealAfterLoginSuccess(output);
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * 获取校验密保问题错误的处理
     *
     * @param e
     */
    public void checkQuestionErrorDeal(Throwable e) {
        // Skipped entirely once the view is destroyed; an error that is not an RxError only
        // dismisses the dialog.
        if (mView != null)
            if (e instanceof RxError) {
                RxError rxError = (RxError) e;
                // 账号已封停
                if (rxError.errorCode == 104110) {
                    // For this code the dialog stays up while the configs load on a pool thread,
                    // and the listener callbacks dismiss it.
                    ThreadPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            new LoginUtils().getListConfigs((Activity) mView.getContext(), new AccountAndCustomConfigsListener() {
                                @Override
                                public void loadSuccess() {
                                    // The callbacks check mView because the presenter may have
                                    // been destroyed while the configs were loading; on success
                                    // the body is read from the ACCOUNT_CLOSURE_TIP preference.
                                    if (mView != null) {
                                        mView.dismissLoadingDialog();
                                        mView.showOneButtonNoticeDialog(mView.getContext()
                                                        .getString(R.string.prompt),
                                                SharedPreferencesUtil.getInstance()
                                                        .getObject(LoginConfigs.ACCOUNT_CLOSURE_TIP, String.class));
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
                } else {
                    mView.dismissLoadingDialog();
                    // Every other error code is mapped to a user message through ErrorCodeUtil.
                    mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.prompt),
                            ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                }
            } else {
                mView.dismissLoadingDialog();
            }
    }

    /**
     * 密保登录成功后的处理
     *
     * @param output
     */
    public void dealAfterLoginSuccess(TNPUserRegisterOutput output) {
        // A null output or a destroyed view stops here; otherwise the output is stored through
        // loginUtils before the password-setting screen opens.
        if (mView == null || output == null)
            return;
        mView.dismissLoadingDialog();
        loginUtils.setRegisterData(output);
        openLoginAssistant.openSettingPassword((Activity) mView.getContext(), "0");
    }

    @Override
    public String getTeleCode() {
        return SharedPreferencesUtil.getInstance().getTeleCode();
    }

    @Override
    public void onDestroyPresenter() {
        // Cancels any pending request and clears all references; no other presenter method may be
        // called afterwards because mView and mSubscription are null.
        if (openLoginAssistant != null)
            openLoginAssistant = null;
        if (mView != null)
            mView = null;
        if (loginUtils != null)
            loginUtils = null;
        if (questionContents != null)
            questionContents = null;
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
