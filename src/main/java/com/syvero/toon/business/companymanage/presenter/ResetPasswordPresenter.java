/*
 * Sends a new administrator password together with the account and verification code from the
 * launching Intent, then closes the screen with RESULT_OK on success. getIntentData should run
 * before onResetPassword; otherwise the account and code keep their initial empty strings. RxError
 * failures are shown as mapped user messages, and other errors are only logged. onDestroyPresenter
 * drops the view and cancels pending requests.
 */
package com.syvero.toon.business.companymanage.presenter;

import android.app.Activity;
import android.content.Intent;

import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.business.bean.toontnp.TNPAdminAccountInputForm;
import com.syvero.toon.business.companymanage.contract.ResetPasswordContract;
import com.syvero.toon.business.companymanage.model.CompanyManageModel;
import com.syvero.toon.business.companymanage.util.CompanyManageUtil;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.ToastUtil;
import com.solvotec.logger.log.ToonLog;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class ResetPasswordPresenter implements ResetPasswordContract.Presenter {

    private ResetPasswordContract.View mView;

    /**
     * mModel: model层对象
     */
    private ResetPasswordContract.Model mModel;

    private CompositeSubscription mSubscription = new CompositeSubscription();
    //管理账号
    private String mAccount="";
    private String mVerifyCode = "";

    public ResetPasswordPresenter(ResetPasswordContract.View mView) {
        this.mView = mView;
        this.mModel = new CompanyManageModel();
    }

    @Override
    public void getIntentData(Intent intent) {
        // A null intent keeps the empty-string defaults. A present intent that lacks an extra sets
        // that field to null instead.
        if(intent!=null){
            mAccount=intent.getStringExtra("manageAccount");
            mVerifyCode = intent.getStringExtra("verifyCode");
        }
    }

    @Override
    public void onResetPassword(String password) {
        // No local validation happens here; the password goes straight through encryptPwd into the
        // form.
        TNPAdminAccountInputForm tnpAdminAccountInputForm = new TNPAdminAccountInputForm();
        tnpAdminAccountInputForm.setAdminAccount(mAccount);
        tnpAdminAccountInputForm.setVeriCode(mVerifyCode);
        tnpAdminAccountInputForm.setAdminPwd(new CompanyManageUtil().encryptPwd(password));
        mView.showDialog();
        Subscription subscription = mModel.resetAdminPwd(tnpAdminAccountInputForm).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                // RESULT_OK is set before finishing so the launching screen can recognise success.
                // The cast assumes the view's context is an Activity.
                if(mView!=null) {
                    mView.dismissDialog();
                    ((Activity) mView.getContext()).setResult(Activity.RESULT_OK);
                    ((Activity) mView.getContext()).finish();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if(mView==null||throwable==null){
                    return;
                }

                mView.dismissDialog();
                // The error path dismisses the dialog only while a view is attached, then shows
                // the mapped RxError message or logs anything else.
                if(throwable instanceof RxError){
                    RxError rxError=(RxError)throwable;
                    ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                }else{
                    ToonLog.log_d(mView.getTag(), throwable.getMessage());
                }
            }
        });

        mSubscription.add(subscription);
    }
    @Override
    public void onDestroyPresenter() {
        // Clearing mView makes any late callback return early, since both callbacks test it for
        // null.
        mView=null;
        mModel=null;
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
