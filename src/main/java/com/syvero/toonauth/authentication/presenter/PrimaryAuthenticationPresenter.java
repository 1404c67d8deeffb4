/*
 * Submits a certificate number for primary authentication and turns the server's result code into
 * view callbacks. checkCard shows a loading dialog and calls AutoAuditModel.checkCard with the
 * mobile stored in SharedPreferencesUtil, fixed type and partner values, and an auth level chosen
 * from isCheckFace. The request runs on the io scheduler and its response is handled on the main
 * thread. RxError failures are turned into user-facing text through ErrorCodeUtil. The
 * subscription is kept in a CompositeSubscription that onDestroyPresenter cancels along with
 * dropping the view and model.
 */
package com.syvero.toonauth.authentication.presenter;

import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toonauth.authentication.bean.CheckCardOutput;
import com.syvero.toonauth.authentication.contract.PrimaryAuthenticationContract;
import com.syvero.toonauth.authentication.model.AutoAuditModel;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PrimaryAuthenticationPresenter implements PrimaryAuthenticationContract.Presenter {

    private PrimaryAuthenticationContract.View mView;
    private AutoAuditModel mModel;
    private CompositeSubscription mSubscription;

    public PrimaryAuthenticationPresenter(PrimaryAuthenticationContract.View view){
        this.mView = view;
        mModel = new AutoAuditModel();
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void onDestroyPresenter() {
        this.mView = null;
        this.mModel = null;
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    @Override
    public void checkCard(String certificateNo, String operateId, String userName,boolean  isCheckFace, int isChange, String personal) {
        // The dialog is shown before the request starts. onNext, onError and onCompleted each
        // dismiss it, so it is cleared whichever way the stream ends.
        mView.showLoadingDialog(true);
        // The level is "L1" when isCheckFace is false and "L2" when it is true. The mobile number
        // is read from preferences each time checkCard is called, so it reflects the value stored
        // at that moment.
        Subscription subscription = mModel.checkCard(SharedPreferencesUtil.getInstance().getMobile(), certificateNo, "2", "通付盾", operateId, personal, !isCheckFace ? "L1" : "L2", userName, isChange)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<CheckCardOutput>() {
                    @Override
                    public void onCompleted() {
                        mView.dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only RxError carries an errorCode. Any other throwable shows no message
                        // and just dismisses the dialog.
                        if (e instanceof RxError){
                            RxError error = (RxError) e;
                            // The numeric errorCode is looked up in ErrorCodeUtil, and the
                            // userMessage of the matching entry is shown.
                            mView.showErrorMsg(ErrorCodeUtil.getMessage(error.errorCode).userMessage);
                        }
                        mView.dismissLoadingDialog();
                    }

                    @Override
                    public void onNext(CheckCardOutput userAuditInfo) {
                        if (userAuditInfo != null){
                            String cardFlag = null;
                            String passwordFlag = null;
                            String username = null;
                            String toonNo = null;
                            String validateId = null;
                            String autoId = null;
                            String personalId = null;
                            String toonCard = null;
                            // All eight fields default to null when the response has no data, and
                            // later callbacks receive those nulls.
                            if (userAuditInfo.getData() != null){
                                cardFlag = userAuditInfo.getData().getCardFlag();
                                passwordFlag = userAuditInfo.getData().getPasswordFlag();
                                username = userAuditInfo.getData().getUsername();
                                toonNo = userAuditInfo.getData().getToonNo();
                                validateId = userAuditInfo.getData().getValidateId();
                                autoId = userAuditInfo.getData().getAutoId();
                                personalId = userAuditInfo.getData().getPersonalId();
                                toonCard = userAuditInfo.getData().getToonCard();
                            }
                            // Code mapping: "0" is success, which also echoes isCheckFace,
                            // certificateNo and isChange from the request. "3001" means primary
                            // auth is in progress and "3002" means it is already done. "3003"
                            // means high-level auth is done and adds the data's mobile, or "" when
                            // there is no data. "3004" is a failure with count 0.
                            String resultCode = userAuditInfo.getResultCode();
                            if ("0".equals(resultCode)) {
                                mView.checkCardSucc(cardFlag, passwordFlag,username , toonNo, isCheckFace,autoId, validateId, certificateNo, isChange, toonCard);
                            }else if ("3001".equals(resultCode)) {
                                mView.promptIdCardPrimaryAuthing(certificateNo);
                            }else if ("3002".equals(resultCode)) {
                                mView.promptIdCardPrimaryAuthed(certificateNo, personalId, autoId);
                            }else if ("3003".equals(resultCode)) {
                                mView.promptIdCardHighAuthed(certificateNo, userAuditInfo.getData() == null ? "" : userAuditInfo.getData().getMobile(), personalId, autoId);
                            }else if ("3004".equals(resultCode)) {
                                mView.checkCardFail(autoId, 0);
                            }else if ("3005".equals(resultCode) && userAuditInfo.getData() != null) {
                                mView.checkCardFail(autoId, userAuditInfo.getData().getCount());
                            }else if ("6007".equals(userAuditInfo.getResultCode())) {
                                mView.showDisableMsg();
                            }else {
                                mView.showErrorMsg(userAuditInfo.getMessage());
                            }
                        }
                        // Dismisses the dialog after every response, including a null one.
                        // onCompleted then dismisses it again.
                        mView.dismissLoadingDialog();
                    }
                });
        mSubscription.add(subscription);
    }
}
