/*
 * Checks a title and content typed by the user, then either updates an existing common-information
 * entry or creates a new one through SettingModel, depending on whether an existing bean was
 * passed. Each request runs on the io scheduler and reports on the main thread. While it runs, the
 * loading dialog is shown and the right button is disabled. Both the error path and the success
 * path dismiss the dialog and re-enable the button. Success finishes the hosting activity with
 * RESULT_OK, and an RxError failure shows its mapped user message. Requests are held in one
 * CompositeSubscription, which onDestroyPresenter cancels.
 */
package com.syvero.user.setting.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.bean.TNPUserCommonInfo;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.StringMatchUtil;
import com.syvero.user.common.tnp.TNPUserCreateCommonInfoInput;
import com.syvero.user.common.tnp.TNPUserCreateCommonInfoOutput;
import com.syvero.user.setting.contract.AddOrEditCommonInformationContract;
import com.syvero.user.setting.model.SettingModel;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import syvero.com.user.R;

public class AddOrEditCommonInformationPresenter implements AddOrEditCommonInformationContract.Presenter {

    private AddOrEditCommonInformationContract.View mView;
    private AddOrEditCommonInformationContract.Model mModel;
    /**
     * Holds every request this presenter starts, so onDestroyPresenter can cancel all pending
     * callbacks at once.
     */
    private CompositeSubscription mSubscription;

    public AddOrEditCommonInformationPresenter(AddOrEditCommonInformationContract.View view) {
        this.mView = view;
        mModel = new SettingModel();
        mSubscription = new CompositeSubscription();
    }

    /**
     * The checks run in order: empty title, then empty content, then an illegal word in either
     * field. The first failing check shows its toast and no request is sent. For example, title
     * "Home" with empty content gives the content-empty toast.
     */
    @Override
    public void addCommonInformation(String titleContent, String contentText, TNPUserCommonInfo bean) {
        if (TextUtils.isEmpty(titleContent)) {
            mView.showToast(mView.getContext().getString(R.string.common_information_title_empty));
        } else if (TextUtils.isEmpty(contentText)) {
            mView.showToast(mView.getContext().getString(R.string.common_information_content_empty));
        } else if (StringMatchUtil.isIllegalWord(titleContent) || StringMatchUtil.isIllegalWord(contentText)) {
            mView.showToast(mView.getContext().getString(R.string.common_information_input_error));
        } else {
            // A non-null bean means edit. Only its id is reused, and the title and content come
            // from the arguments.
            if (bean != null) {
                updateInformation(titleContent, contentText, bean);
            } else {
                addInformation(titleContent, contentText);
            }
        }
    }

    private void updateInformation(String titleContent, String contentText, TNPUserCommonInfo bean) {
        // Disabling the button before the request blocks a second submit while this one is
        // pending.
        mView.setRightBtnIsClick(false);
        mView.showLoadingDialog(true);
        // A new object is built instead of changing the passed bean. The name, content and user id
        // come from the input and the stored preferences.
        TNPUserCommonInfo commonInfo = new TNPUserCommonInfo();
        commonInfo.setCommonInformationId((bean.getCommonInformationId()));
        commonInfo.setSimpleName(titleContent);
        commonInfo.setContent(contentText);
        commonInfo.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        // The update always sends status "1". The create path never sets a status.
        commonInfo.setStatus("1");
        // The work runs on the io scheduler and results come back on the main thread, so the
        // callbacks can touch the view.
        Subscription subscription = mModel.editCommonInformation(commonInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only RxError failures show an error message; any other error just
                        // dismisses the loading dialog and re-enables the button.
                        if (e instanceof RxError) {
                            RxError rxError = (RxError) e;
                            if (mView != null) {
                                mView.dismissLoadingDialog();
                                mView.setRightBtnIsClick(true);
                                mView.showToast(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                            }
                        } else if (mView != null) {
                            mView.dismissLoadingDialog();
                            mView.setRightBtnIsClick(true);
                        }
                    }

                    @Override
                    public void onNext(Object output) {
                        // Finishing with RESULT_OK lets the calling screen react to the change.
                        // The cast requires the view's context to be an Activity.
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            mView.setRightBtnIsClick(true);
                            ((Activity) mView.getContext()).setResult(Activity.RESULT_OK);
                            ((Activity) mView.getContext()).finish();
                        }
                    }
                });
        // Registering the request lets onDestroyPresenter cancel it if the screen goes away first.
        mSubscription.add(subscription);
    }

    /**
     * Follows the same flow as updateInformation, but the create input carries no id or status.
     * Its result type is the create output, which is not read.
     */
    private void addInformation(String titleContent, String contentText) {
        mView.setRightBtnIsClick(false);
        mView.showLoadingDialog(true);
        TNPUserCreateCommonInfoInput input = new TNPUserCreateCommonInfoInput();
        input.setSimpleName(titleContent);
        input.setContent(contentText);
        input.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        Subscription subscription = mModel.addCommonInformation(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPUserCreateCommonInfoOutput>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof RxError) {
                            RxError rxError = (RxError) e;
                            if (mView != null) {
                                mView.dismissLoadingDialog();
                                mView.setRightBtnIsClick(true);
                                mView.showToast(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                            }
                        } else if (mView != null) {
                            mView.dismissLoadingDialog();
                            mView.setRightBtnIsClick(true);
                        }
                    }

                    @Override
                    public void onNext(TNPUserCreateCommonInfoOutput output) {
                        // Handles success exactly as an update does: dismiss the dialog, re-enable
                        // the button, set RESULT_OK and finish.
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            mView.setRightBtnIsClick(true);
                            ((Activity) mView.getContext()).setResult(Activity.RESULT_OK);
                            ((Activity) mView.getContext()).finish();
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * Must be the last call on this presenter. After it, mView, mModel and mSubscription are null,
     * so a later add would fail.
     */
    @Override
    public void onDestroyPresenter() {
        if (mView != null) {
            mView = null;
        }
        if (mModel != null) {
            mModel = null;
        }
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
