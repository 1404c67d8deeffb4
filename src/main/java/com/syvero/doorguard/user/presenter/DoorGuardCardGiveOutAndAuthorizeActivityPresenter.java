/*
 * Sends the two write requests for a card: giving it out, and granting a temporary authorization.
 * Both follow the same steps. They show a loading dialog, let the view fill the request and report
 * whether it is valid, and log an event. They then call the shared user model on an IO thread and
 * turn the returned error code into a toast on the main thread. On success, each closes the view's
 * fragment. Unlike the other presenters, the constructor does not register itself with the view,
 * so whoever creates it must do that.
 */
package com.syvero.doorguard.user.presenter;

import android.content.Context;

import com.syvero.doorguard.user.bean.TNPDoorGuardAuthorizeInput;
import com.syvero.doorguard.user.bean.TNPDoorGuardAuthorizeResult;
import com.syvero.doorguard.user.bean.TNPDoorGuardDispatchCardInput;
import com.syvero.doorguard.user.bean.TNPDoorGuardDispatchCardResult;
import com.syvero.doorguard.user.contract.DoorGuardCardGiveOutAndAuthorizeActivityContract;
import com.syvero.doorguard.user.model.DoorGuardUserModel;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.log.TNLLogger;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class DoorGuardCardGiveOutAndAuthorizeActivityPresenter implements DoorGuardCardGiveOutAndAuthorizeActivityContract.Presenter {
    CompositeSubscription mSubscription;
    private DoorGuardCardGiveOutAndAuthorizeActivityContract.View mView;
    private Context mContext;

    /**
     * The context is used only for event logging; the view is stored as given and is not told
     * about this presenter here.
     */
    public DoorGuardCardGiveOutAndAuthorizeActivityPresenter(Context context, DoorGuardCardGiveOutAndAuthorizeActivityContract.View view) {
        this.mContext = context;
        mView = view;
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void onDestroyPresenter() {
        if (mView != null) {
            mView = null;
        }

        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }


    /**
     * 分发门卡
     */
    @Override
    public void dispatchCard() {
        // The loading dialog is shown before validation, so every early exit below must dismiss
        // it.
        mView.showLoadingDialog(true);
        TNPDoorGuardDispatchCardInput data = new TNPDoorGuardDispatchCardInput();
        // The view copies its form into data and returns false when the form is invalid, which
        // stops the flow with a failure toast.
        boolean isVaild = mView.setInputData(data);

        if (!isVaild) {
            mView.dismissLoadingDialog();
            ToastUtil.showTextViewPrompt("分发失败");
        } else {
            TNLLogger.OptInfoSubmit(mContext, "", "1", "YMJ0014", "", "", "4");
            Subscription subscription = DoorGuardUserModel.getInstance().dispatchCard(data)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<TNPDoorGuardDispatchCardResult>() {
                        @Override
                        public void onCompleted() {
                            if (mView == null) {

                            }


                        }

                        @Override
                        public void onError(Throwable e) {
                            RxError error = (RxError) e;
                            int code = error.errorCode;
                            mView.dismissLoadingDialog();
                            // Code 5 means there are not enough cards and 44 means a user may
                            // receive only one card per batch; every other code gets the generic
                            // give-out-failed toast.
                            if (code == 5) {
                                ToastUtil.showTextViewPrompt("您的卡数量不足");
                            }else if(code == 44){
                                ToastUtil.showTextViewPrompt( "同一用户只能得到一张该批次的卡");
                            } else {
                                ToastUtil.showTextViewPrompt("分发失败");
                            }
                        }

                        @Override
                        public void onNext(TNPDoorGuardDispatchCardResult data) {
                            mView.dismissLoadingDialog();
                            ToastUtil.showTextViewPrompt("分发成功");
                            // A successful give-out closes the fragment, so the user does not stay
                            // on the filled form.
                            mView.fragmentFinish();
                        }
                    });
            // Kept in the composite so onDestroyPresenter can cancel it.
            mSubscription.add(subscription);
        }


    }

    /**
     * 发送临时授权
     */
    @Override
    public void authorizeCard() {
        mView.showLoadingDialog(true);
        TNPDoorGuardAuthorizeInput data = new TNPDoorGuardAuthorizeInput();
        boolean isVaild = mView.setInputData(data);

        if (!isVaild) {
            mView.dismissLoadingDialog();
            ToastUtil.showTextViewPrompt("授权失败");
        } else {
            // The period string is parsed as a whole number of hours; "8" passes, while "0" and
            // "25" each stop here with a toast before any request is sent.
            int periodNum = Integer.valueOf(data.getPeriod());
            if (periodNum == 0) {
                mView.dismissLoadingDialog();
                ToastUtil.showTextViewPrompt("请填写正确的授权时间");
                return;
            } else if (periodNum > 24) {
                mView.dismissLoadingDialog();
                ToastUtil.showTextViewPrompt("临时授权最长为24小时");
                return;
            }


            // The event is logged only after both period checks pass.
            TNLLogger.OptInfoSubmit(mContext, "", "1", "YMJ0017", "", "", "4");
            Subscription subscription = DoorGuardUserModel.getInstance().authorizeCard(data)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<TNPDoorGuardAuthorizeResult>() {
                        @Override
                        public void onCompleted() {
                            if (mView == null) {

                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            mView.dismissLoadingDialog();
                            RxError error = (RxError) e;
                            int code = error.errorCode;
                            // Code 5 means too few cards, 42 means guest cards cannot be
                            // authorized temporarily, 43 means no permission and 44 means one card
                            // per batch per user; anything else gets the generic failure toast.
                            if (code == 5) {
                                ToastUtil.showTextViewPrompt("您的卡数量不足");
                            } else if (code == 42) {
                                ToastUtil.showTextViewPrompt("来宾卡不允许临时授权");
                            } else if (code == 43) {
                                ToastUtil.showTextViewPrompt("您无此权限");
                            }  else if(code == 44){
                                ToastUtil.showTextViewPrompt( "同一用户只能得到一张该批次的卡");
                            }else {
                                ToastUtil.showTextViewPrompt("授权失败");
                            }
                        }

                        @Override
                        public void onNext(TNPDoorGuardAuthorizeResult data) {
                            mView.dismissLoadingDialog();
                            ToastUtil.showTextViewPrompt("授权成功");
                            // As with giving out a card, success closes the fragment.
                            mView.fragmentFinish();
                        }
                    });
            mSubscription.add(subscription);
        }


    }


}
