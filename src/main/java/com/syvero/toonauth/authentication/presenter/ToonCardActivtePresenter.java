/*
 * Verifies a card with the server and turns each response's resultCode into a call on the
 * activation view. checkCardForToonCard and checkPhoneNumber both run their model request on an IO
 * thread, handle it on the main thread and add it to one shared CompositeSubscription. onError
 * maps an RxError code to a user message, and every other resultCode string selects a specific
 * view callback. onDestroyPresenter clears the view and model and cancels the subscriptions, so
 * neither check may be started afterwards.
 */
package com.syvero.toonauth.authentication.presenter;

import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toonauth.authentication.bean.CardStartSendCode;
import com.syvero.toonauth.authentication.bean.CheckCardOutput;
import com.syvero.toonauth.authentication.contract.ToonCardActivateContract;
import com.syvero.toonauth.authentication.model.AutoAuditModel;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ToonCardActivtePresenter {

    private ToonCardActivateContract.View mView;
    private AutoAuditModel mModel;
    private CompositeSubscription mSubscription;

    public ToonCardActivtePresenter(ToonCardActivateContract.View view) {
        mView = view;
        mModel = new AutoAuditModel();
        mSubscription = new CompositeSubscription();
    }

    public void onDestroyPresenter() {
        mView = null;
        mModel = null;
        // mSubscription is nulled only when it was still subscribed.
        if (null != mSubscription && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    /**
     * 校验唐卡  成功后 直接跳到下一步
     */
    public void checkCardForToonCard(String operateId, String toonType, int ischange) {
        // The dialog is dismissed in onCompleted, in onError and at the end of onNext.
        mView.showLoadingDialog(true);
        Subscription subscribe = mModel.checkCardForToonCard(operateId, ischange, toonType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CheckCardOutput>() {
                    @Override
                    public void onCompleted() {
                        mView.dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only RxError is turned into a message through ErrorCodeUtil; any other
                        // throwable just closes the dialog.
                        if (e instanceof RxError) {
                            RxError rxError = (RxError) e;
                            mView.showErrorMsg(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                        }
                        mView.dismissLoadingDialog();
                    }

                    @Override
                    public void onNext(CheckCardOutput userAuditInfo) {
                        // Each field stays null when the response has no data, and the view
                        // callbacks receive those nulls.
                        if (userAuditInfo != null) {
                            String cardFlagStr = null;
                            String passFlagStr = null;
                            String nameStr = null;
                            String toonnumberStr = null;
                            String validateStr = null;
                            String autoId = null;
                            String personalId = null;
                            String cardBase64 = null;
                            if (userAuditInfo.getData() != null) {
                                cardFlagStr = userAuditInfo.getData().getCardFlag();
                                passFlagStr = userAuditInfo.getData().getPasswordFlag();
                                nameStr = userAuditInfo.getData().getUsername();
                                toonnumberStr = userAuditInfo.getData().getToonNo();
                                validateStr = userAuditInfo.getData().getValidateId();
                                autoId = userAuditInfo.getData().getAutoId();
                                personalId = userAuditInfo.getData().getPersonalId();
                                cardBase64 = userAuditInfo.getData().getToonCard();
                            }

                            String resultCode = userAuditInfo.getResultCode();
                            // On "0" the collected fields go to checkCardSucc together with the
                            // fixed values true, "" and 1.
                            if ("0".equals(resultCode)) {
                                mView.checkCardSucc(cardFlagStr, passFlagStr, nameStr, toonnumberStr, true, autoId, validateStr, "", 1, cardBase64);
                            } else if ("3001".equals(resultCode)) {
                                mView.promptIdCardPrimaryAuthing("");  //低级 审核待审核
                            } else if ("3002".equals(resultCode)) {
                                mView.promptIdCardPrimaryAuthed("", personalId, autoId); //低级已认证
                            } else if ("3003".equals(resultCode)) {
                                // The mobile number falls back to an empty string when data is
                                // missing.
                                mView.promptIdCardHighAuthed("", userAuditInfo.getData() == null ? "" : userAuditInfo.getData().getMobile(), personalId, autoId); //高级已认证
                            } else if ("3004".equals(resultCode)) {
                                // Code "3004" reports a count of 0, and "3005" reports the
                                // server's count. A "3005" response without data matches no later
                                // branch and ends in showErrorMsg.
                                mView.checkCardFailForL2(autoId, 0);
                            } else if ("3005".equals(resultCode) && userAuditInfo.getData() != null) {
                                mView.checkCardFailForL2(autoId, userAuditInfo.getData().getCount());
                            } else if ("5006".equals(resultCode)) {
                                mView.overTime();  //流水号超时
                            } else if ("6007".equals(userAuditInfo.getResultCode())) {
                                mView.showDisableMsg();
                            } else {
                                mView.showErrorMsg(userAuditInfo.getMessage());
                            }
                        }
                        mView.dismissLoadingDialog();
                    }
                });
        mSubscription.add(subscribe);
    }


    /**
     * Shows no loading dialog of its own but dismisses one on completion or error, so the caller
     * is expected to have opened it.
     */
    public void checkPhoneNumber(String cardToken, String mobile, String toonNO) {
        Subscription subscription = mModel.checkNameAndID(cardToken, mobile, toonNO).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CardStartSendCode>() {

                    @Override
                    public void onCompleted() {
                        mView.dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof RxError) {
                            RxError rxError = (RxError) e;
                            mView.showErrorMsg(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                        }
                        mView.dismissLoadingDialog();
                    }

                    @Override
                    public void onNext(CardStartSendCode cardStartSendCode) {
                        if (null != cardStartSendCode) {
                            // This local cardToken replaces the parameter, so activiteSucc
                            // receives the token from the response, or null when data is missing.
                            String cardToken = null;
                            if (null != cardStartSendCode.getData()) {
                                cardToken = cardStartSendCode.getData().getCardToken();
                            }
                            String resultCode = cardStartSendCode.getResultCode();
                            // Here "3004" and "3005" map to checkCardFailForL1 with 0 and 1
                            // respectively, unlike the count-based call in checkCardForToonCard.
                            if ("0".equals(resultCode)) {
                                mView.activiteSucc(cardToken);
                            } else if ("3004".equals(resultCode)) {
                                mView.checkCardFailForL1(0);
                            } else if ("3005".equals(resultCode)) {
                                mView.checkCardFailForL1(1);
                            } else if ("6007".equals(resultCode)) {
                                mView.showDisableMsg();
                            } else if ("5006".equals(resultCode)) {
                                mView.overTime();
                            } else {
                                mView.showErrorMsg(cardStartSendCode.getMessage());
                            }
                        }
                    }
                });
        // Added to the same composite so onDestroyPresenter cancels it along with the card check.
        mSubscription.add(subscription);
    }
}
