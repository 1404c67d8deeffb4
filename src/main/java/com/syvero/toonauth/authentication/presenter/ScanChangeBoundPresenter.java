/*
 * Checks a card for an operation id through AutoAuditModel and routes the server's result code to
 * a single view callback. checkCardForToonCard shows a loading dialog and runs the request on the
 * io scheduler. On the main thread it unpacks the response data, then branches on resultCode. The
 * loading dialog is dismissed on completion, on error, or after onNext, and the subscription is
 * held in a CompositeSubscription that onDestroyPresenter unsubscribes.
 */
package com.syvero.toonauth.authentication.presenter;

import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toonauth.authentication.bean.CheckCardOutput;
import com.syvero.toonauth.authentication.contract.ScanChangeBoundContract;
import com.syvero.toonauth.authentication.model.AutoAuditModel;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ScanChangeBoundPresenter {

    private ScanChangeBoundContract.View mView;
    private AutoAuditModel mModel;
    private CompositeSubscription mSubscription;


    public ScanChangeBoundPresenter(ScanChangeBoundContract.View view) {
        mView = view;
        mModel = new AutoAuditModel();
        mSubscription = new CompositeSubscription();
    }


    /**
     * Clears the view and model, so checkCardForToonCard must not be called afterwards.
     * mSubscription is unsubscribed and nulled only while it is still subscribed.
     */
    public void onDestroyPresenter() {
        mView = null;
        mModel = null;
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }


    public void checkCardForToonCard(String operateId, String toonType, int ischange) {
        mView.showLoadingDialog(true);
        // The model takes its arguments in a different order from this method: operateId, then
        // ischange, then toonType.
        Subscription subscription = mModel.checkCardForToonCard(operateId, ischange, toonType).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CheckCardOutput>() {
                    @Override
                    public void onCompleted() {
                        mView.dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors that are not RxError show no message but still dismiss the
                        // loading dialog.
                        if (e instanceof RxError) {
                            RxError rxError = (RxError) e;
                            mView.showErrorMsg(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                        }
                        mView.dismissLoadingDialog();
                    }

                    @Override
                    public void onNext(CheckCardOutput userAuditInfo) {
                        // All fields start as null, so a response without data still reaches the
                        // resultCode branches and passes nulls to the view.
                        String cardflag = null;
                        String password = null;
                        String username = null;
                        String toonNo = null;
                        String validateId = null;
                        String autoId = null;
                        String frontPath = null;
                        String resultCode = null;
                        String personalIdString = null;
                        if (userAuditInfo != null) {
                            if (userAuditInfo.getData() != null) {
                                cardflag = userAuditInfo.getData().getCardFlag();
                                password = userAuditInfo.getData().getPasswordFlag();
                                username = userAuditInfo.getData().getUsername();
                                toonNo = userAuditInfo.getData().getToonNo();
                                validateId = userAuditInfo.getData().getValidateId();
                                autoId = userAuditInfo.getData().getAutoId();
                                personalIdString = userAuditInfo.getData().getPersonalId();
                                frontPath = userAuditInfo.getData().getToonCard();
                            }
                            resultCode = userAuditInfo.getResultCode();
                            // Codes are compared as strings. For "0", the extracted fields go to
                            // checkCardSucc along with the fixed values true, "" and 1; the other
                            // listed codes map to prompt, failure, disable or timeout callbacks,
                            // and any unlisted code shows the server's message.
                            if ("0".equals(resultCode)) {
                                mView.checkCardSucc(cardflag, password, username, toonNo, true, autoId, validateId, "", 1, frontPath);
                            } else if ("3001".equals(resultCode)) {
                                mView.promptIdCardPrimaryAuthing("");
                            } else if ("3002".equals(resultCode)) {
                                mView.promptIdCardPrimaryAuthed("", personalIdString, autoId);
                            } else if ("3003".equals(resultCode)) {
                                //高级认证
                                mView.promptIdCardHighAuthed("", userAuditInfo.getData() == null ? "" : userAuditInfo.getData().getMobile(), personalIdString, autoId);
                            } else if ("3004".equals(resultCode)) {
                                // Codes 3004 and 3005 both reach checkCardFail and differ only in
                                // the second argument, 0 or 1.
                                mView.checkCardFail(autoId, 0);
                            } else if ("3005".equals(resultCode) && userAuditInfo.getData() != null) {
                                // Reached only when data is non-null; a 3005 response without data
                                // falls through to the later checks and ends by showing the
                                // server's message.
                                mView.checkCardFail(autoId, 1);
                            } else if ("6007".equals(userAuditInfo.getResultCode())) {
                                mView.showDisableMsg();
                            } else if ("5006".equals(resultCode)) {
                                mView.overTime();
                            } else {
                                mView.showErrorMsg(userAuditInfo.getMessage());
                            }
                        }
                        // The dialog is dismissed after every onNext, including when the response
                        // is null and no callback ran.
                        mView.dismissLoadingDialog();
                    }
                });
        mSubscription.add(subscription);
    }

}
