/*
 * Runs the face-comparison steps of authentication for a view and picks which face SDK to launch.
 * The two comparison methods send a photo and identifiers through AutoAuditModel, while getSdkList
 * asks the same model for the available SDKs. Each method builds an RxJava chain that does its
 * work on the io scheduler and calls back on the Android main thread, so observers can touch the
 * view directly. Every Subscription goes into one shared CompositeSubscription, which
 * onDestroyPresenter cancels as a whole. Server result codes are mapped to specific view
 * callbacks, and any unmatched code shows the server's own message.
 */
package com.syvero.toonauth.authentication.presenter;

import android.util.Log;

import com.syvero.toonauth.authentication.bean.FaceCheckOutput;
import com.syvero.toonauth.authentication.bean.SdkModel;
import com.syvero.toonauth.authentication.contract.FaceCheckWithPersonInfoContract;
import com.syvero.toonauth.authentication.facecheck.AbstractLivingCheck;
import com.syvero.toonauth.authentication.facecheck.CheckFaceFactor;
import com.syvero.toonauth.authentication.facecheck.CheckFaceTypeUtils;
import com.syvero.toonauth.authentication.model.AutoAuditModel;

import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class FaceCheckWithPersonInfoPresenter implements FaceCheckWithPersonInfoContract.Presenter {

    /**
     * Log tag, used only for the debug line that records SDK entries skipped in getSdkList.
     */
    private static final String TAG ="FaceCheckWithPersonInfo";
    private AutoAuditModel mModel;
    private FaceCheckWithPersonInfoContract.View mView;
    /**
     * Holds the subscription of every request this presenter has started, so one unsubscribe call
     * can cancel all of them.
     */
    private CompositeSubscription mSubscription;

    public FaceCheckWithPersonInfoPresenter(FaceCheckWithPersonInfoContract.View view){
        this.mView = view;
        mModel = new AutoAuditModel();
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void onDestroyPresenter() {
        // After this runs, mModel and mSubscription are null, so this should be the last call made
        // on the presenter.
        this.mModel = null;
        // Unsubscribing cancels pending requests so their observers stop delivering results.
        // Because the field is then nulled and checked, a second call does nothing.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    @Override
    public void faceCheckWithPersonInfo(String photo, String autoId, String personal, String mobile, String toonNo,String sdkCode) {
        // The cooperation name is looked up from sdkCode, so the request carries both the code and
        // its matching name alongside the photo and toonNo.
        Subscription subscription = mModel.faceCheckWithPersonInfo(sdkCode, CheckFaceTypeUtils.getCooperationName(sdkCode), photo, toonNo).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FaceCheckOutput>() {
                    @Override
                    public void onCompleted() {
                        // Runs only after a normal end of the stream; onNext dismisses the dialog
                        // itself only when the result is null.
                        mView.dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null){
                            // Any failure, such as a network or parsing error, gets the same fixed
                            // retry message instead of a code-specific one.
                            mView.showErrorMsg("头像校验失败，请再试一次");
                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onNext(FaceCheckOutput userAuditInfo) {
                        // A null result dismisses the dialog and shows nothing else; onCompleted
                        // then dismisses it again.
                        if (userAuditInfo != null){
                            // passwordFlag stays null when the response has no data and is passed
                            // to the success callback as null.
                            String passwordFlag = null;
                            if (userAuditInfo.getData() != null){
                                passwordFlag = userAuditInfo.getData().getPasswordFlag();
                            }
                            // Code mapping: "0" is success. "8009" is a failed comparison that
                            // carries the remaining check count and autoId. For example, data with
                            // faceCheckNum 2 and autoId "A" gives compareFail(2, "A"), and no data
                            // gives compareFail(0, ""). "8008" also fails but with a count of 0.
                            if ("0".equals(userAuditInfo.getResultCode())){
                                mView.faceCheckPersonInfoCompareSucc(passwordFlag);
                            }else if ("8009".equals(userAuditInfo.getResultCode())) {
                                mView.compareFail(userAuditInfo.getData() == null ? 0 : userAuditInfo.getData().getFaceCheckNum(),
                                        userAuditInfo.getData() == null ? "" : userAuditInfo.getData().getAutoId());
                            }else if ("8008".equals(userAuditInfo.getResultCode())){
                                mView.compareFail(0, userAuditInfo.getData() == null ? "" : userAuditInfo.getData().getAutoId());
                            }else if ("6007".equals(userAuditInfo.getResultCode())) {
                                // "6007" switches the view to its disabled-account message, and
                                // "8012" tells it to offer the bank-card route.
                                mView.showDisableMsg();
                            }else if ("8012".equals(userAuditInfo.getResultCode())) {
                                mView.onCheckErrorTryBankCard();
                            }else {
                                mView.showErrorMsg(userAuditInfo.getMessage());
                            }
                        }else {
                            mView.dismissLoadingDialog();
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void faceCheck(String photo, String operatId, String validateId, String personal, String sdkCode) {
        // This variant also sends operatId, personal and validateId, and on success returns more
        // account fields than faceCheckWithPersonInfo does.
        Subscription subscription = mModel.faceCheck(operatId, sdkCode, CheckFaceTypeUtils.getCooperationName(sdkCode), personal, photo,validateId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<FaceCheckOutput>() {
                    @Override
                    public void onCompleted() {
                        mView.dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null){
                            mView.showErrorMsg("头像校验失败，请再试一次");
                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onNext(FaceCheckOutput userAuditInfo) {
                        if (userAuditInfo != null){
                            // On "0" each of the five fields defaults to null when the response
                            // has no data, and all five are passed to compareSucc.
                            if ("0".equals(userAuditInfo.getResultCode())){
                                String passwordFlag = null;
                                String username = null;
                                String toonNo = null;
                                String toonCard = null;
                                String cardFlag = null;
                                if (userAuditInfo.getData() != null){
                                    passwordFlag = userAuditInfo.getData().getPasswordFlag();
                                    username = userAuditInfo.getData().getUsername();
                                    toonNo = userAuditInfo.getData().getToonNo();
                                    toonCard = userAuditInfo.getData().getToonCard();
                                    cardFlag = userAuditInfo.getData().getCardFlag();
                                }
                                mView.compareSucc(passwordFlag ,username , toonNo ,toonCard,cardFlag);
                            }else if ("8009".equals(userAuditInfo.getResultCode())){
                                // In this flow the autoId argument of compareFail is always null,
                                // for both "8009" and "8008".
                                mView.compareFail(userAuditInfo.getData().getFaceCheckNum(), null);
                            }else if ("8008".equals(userAuditInfo.getResultCode())){
                                mView.compareFail(0, null);
                            }else if ("6007".equals(userAuditInfo.getResultCode())) {
                                mView.showDisableMsg();
                            }else if ("8012".equals(userAuditInfo.getResultCode())) {
                                mView.onCheckErrorTryBankCard();
                            }else {
                                mView.showErrorMsg(userAuditInfo.getMessage());
                            }
                        }else {
                            mView.dismissLoadingDialog();
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void getSdkList() {
        // The result of this request decides whether the view launches a specific living-check SDK
        // or a randomly chosen one.
        Subscription subscription = mModel.getSdkList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<SdkModel>>() {
            @Override
            public void onCompleted() {
                mView.dismissLoadingDialog();
            }

            @Override
            public void onError(Throwable e) {
                if (mView != null){
                    // If the list cannot be fetched, the view falls back to the random SDK choice,
                    // so face checking can still go ahead.
                    mView.invokeCheckFaceSdkWithRandom();
                    mView.dismissLoadingDialog();
                }
            }

            @Override
            public void onNext(List<SdkModel> output) {
                // Stays null when the list is null or empty, or when no entry maps to an
                // implementation. That null state triggers the random fallback below.
                AbstractLivingCheck myLivingCheck=null;
                if (output != null){
                    // use the first SDK in the list that has a living-check implementation
                    for (SdkModel model : output){
                        // The factory returns null for codes it has no implementation for, and the
                        // loop then logs that entry and tries the next one.
                        myLivingCheck = CheckFaceFactor.createLivingCheck(model.getSdkCode());
                        if (myLivingCheck != null){
                            if (mView != null){
                                mView.invokeCheckFaceSdkWithLivingCheck(myLivingCheck);
                            }
                            // Stopping at the first match means the order of the server's list
                            // decides which SDK wins.
                            break;
                        }
                        Log.d(TAG,"-----code:"+model.getSdkCode()+", name:"+model.getSdkName()+"-----");
                    }
                }
                if(myLivingCheck == null){
                    if (mView != null){
                        mView.invokeCheckFaceSdkWithRandom();
                    }
                }
                if (mView != null){
                    mView.dismissLoadingDialog();
                }
            }
        });
        mSubscription.add(subscription);
    }
}
