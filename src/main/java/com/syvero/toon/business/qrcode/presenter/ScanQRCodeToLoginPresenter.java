/*
 * Drives the confirm-or-cancel screen shown after a web login QR code is scanned. Both user
 * choices go through updateQRCodeStatus, which sends the chosen type and the scanned key through
 * ScanToLoginModel on an io thread and handles the reply on the main thread. The reply decides
 * whether to show toasts, change the view or close the hosting activity. dealLoginAgain reopens
 * the scanner instead. Each request is held in one CompositeSubscription, which onDestroyPresenter
 * unsubscribes after dropping the view; the view's context is cast to Activity throughout.
 */
package com.syvero.toon.business.qrcode.presenter;

import android.app.Activity;

import com.syvero.scan.R;
import com.syvero.toon.business.qrcode.bean.TNPQRCodeAppRequestResult;
import com.syvero.toon.business.qrcode.bean.TNPQRCodeUpdateInput;
import com.syvero.toon.business.qrcode.contract.ScanQRCodeToLoginContract;
import com.syvero.toon.business.qrcode.model.ScanToLoginModel;
import com.syvero.toon.business.qrcode.mutual.ScanAssist;
import com.syvero.toon.business.qrcode.router.ScanRouter;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.ToastUtil;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 扫描网页二维码登录逻辑类
 */
public class ScanQRCodeToLoginPresenter implements ScanQRCodeToLoginContract.Presenter {

    private ScanQRCodeToLoginContract.View mView;
    /**
     * Collects each in-flight status request so onDestroyPresenter can cancel them together; it is
     * null after that call, so no request may be started once the presenter is destroyed.
     */
    private CompositeSubscription mSubscription;

    public ScanQRCodeToLoginPresenter(ScanQRCodeToLoginContract.View view) {
        this.mView = view;
        mSubscription = new CompositeSubscription();
    }

    /**
     * 确认登录
     */
    @Override
    public void dealLogin(String qrcodeUrl) {
        // Type 2 means confirm; onNext branches on this same value to read the server status.
        updateQRCodeStatus(2,qrcodeUrl);
    }

    /**
     * 取消登录
     */
    @Override
    public void dealLoginCancel(String qrcodeUrl) {
        // Type 0 means cancel; any non-null reply then closes the activity.
        updateQRCodeStatus(0,qrcodeUrl);
    }

    @Override
    public void dealLoginAgain() {
        ScanAssist scanAssist = new ScanAssist();
        // Reopens the scanner from the current activity, passing the two strings and two numbers
        // as given to ScanAssist.
        scanAssist.openScan((Activity) mView.getContext(), "", "", 1, 0);
    }

    /**
     * 更新二维码状态（确认登录、取消登录）
     */
    private void updateQRCodeStatus(final int type,String qrcodeUrl) {
        // The scanned URL is sent unchanged as the QR key; type is final so the anonymous Observer
        // can read it when the reply arrives.
        TNPQRCodeUpdateInput input=new TNPQRCodeUpdateInput();
        input.setType(type);
        input.setQrCodeKey(qrcodeUrl);
        // The request runs on the io scheduler and the callbacks on the main thread, since they
        // touch views and toasts; adding it to mSubscription lets destroy cancel it.
        mSubscription.add(new ScanToLoginModel().updateQRCodeStatus(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPQRCodeAppRequestResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only RxError carries a server code to map to a message, and any other
                        // error closes the screen without a toast. Example: code 104107 shows the
                        // expired-QR text, 104047 or 104000 shows the update-failed text, and any
                        // other code shows the network error; the activity finishes in every case.
                        if(e instanceof RxError){
                            if(((RxError) e).errorCode==104107){
                                ToastUtil.showTextViewPrompt(mView.getContext()
                                        .getString(R.string.scan_to_login_qrcode_abate));
                            }else if(((RxError) e).errorCode== 104047 || ((RxError) e).errorCode==
                                    104000){
                                ToastUtil.showTextViewPrompt(mView.getContext()
                                        .getString(R.string.scan_to_login_update_fail));
                            }else {
                                ToastUtil.showTextViewPrompt(mView.getContext()
                                        .getString(R.string.scan_net_error));
                            }
                        }
                        ((Activity) mView.getContext()).finish();
                    }

                    @Override
                    public void onNext(TNPQRCodeAppRequestResult result) {
                        // A null reply is ignored and the screen stays open.
                        if(result!=null){
                            //更新状态结果:0:失败，1：成功，2：二维码已失效，请返回刷新后重试
                            int status=result.getUpdateResultStatus();
                            // On confirm, status 2 switches the screen into a retry state and
                            // keeps the activity open: the fail tip is shown, cancel is hidden,
                            // the button is relabelled and login-again is enabled. Status 0 only
                            // shows a toast. Status 1 shows a toast, opens the main screen and
                            // finishes this one. Other values do nothing.
                            if(type== 2) {
                                if(status==2){
                                    mView.isShowLoginFailTip(true);
                                    mView.isShowCancelLogin(false);
                                    mView.showLoginText(R.string.scan_to_login_again);
                                    mView.showIsLoginAgain(true);
                                }else if(status==0){
                                    ToastUtil.showTextViewPrompt(mView.getContext()
                                            .getString(R.string.scan_to_login_update_fail));
                                }else if(status==1){
                                    ToastUtil.showOkToast(mView.getContext().getString(R.string.scan_to_login_qrcode_login_success));
                                    new ScanRouter().openMain(mView.getContext(), 0);
                                    ((Activity) mView.getContext()).finish();
                                }
                            }else if(type==0){
                                // On cancel, statuses 2 and 3 show the cancel-success toast, and
                                // every status closes the activity.
                                if (status == 2 || status == 3) {
                                    ToastUtil.showTextViewPrompt(mView.getContext()
                                            .getString(R.string.scan_to_login_qrcode_cancel_success));
                                }
                                ((Activity) mView.getContext()).finish();
                            }
                        }
                    }
                }));
    }

    @Override
    public void onDestroyPresenter() {
        // The pending request is cancelled with the view, so its callbacks never see a null view.
        mView = null;
        // The null guard makes a repeated destroy call harmless.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
