/*
 * Saves a security password in two chained requests: checkLockAndSavePassword first asks
 * RealAuthPwdModel whether the password for toonNo is locked, and only on success calls savePwd to
 * store it with the given token. Both requests run on the io scheduler and report on the main
 * thread. Each one dismisses the view's loading dialog and shows an error or success message.
 * Every callback checks mView first, so results that arrive after onDestroyPresenter are dropped.
 */
package com.syvero.toonauth.authentication.presenter;

import com.syvero.toon.common.exception.RxError;
import com.syvero.toonauth.authentication.contract.SetPwdContract;
import com.syvero.toonauth.authentication.model.RealAuthPwdModel;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 功能：设置密码页面Presenter
 */
public class SetPwdPresenter implements SetPwdContract.Presenter {
    private SetPwdContract.View mView;
    //写入密码的mModel
    private RealAuthPwdModel mModel;
    private CompositeSubscription mSubscription;

    public SetPwdPresenter(SetPwdContract.View view){
        this.mView=view;
        this.mModel = new RealAuthPwdModel();
        this.mSubscription=new CompositeSubscription();
    }

    /**
     * Pending requests are not unsubscribed here; their callbacks do nothing because mView becomes
     * null. Once mSubscription is null, no new request may be started.
     */
    @Override
    public void onDestroyPresenter() {
        if(mSubscription!=null){
            mSubscription=null;
        }

        if(mView!=null){
            mView=null;
        }
    }

    //先检查当前账号安全密码是否已被锁定，再保存密码
    @Override
    public void checkLockAndSavePassword(String password,String toonNo,String pwdToken) {

        // Any failure of the lock check shows the same fixed message, whatever its cause. Only
        // onNext continues to savePwd, and only while the view and its context are still present.
        Subscription subscription = mModel.passwordIsLocked(toonNo).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {
                        if(mView!=null){
                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(mView!=null){
                            mView.dismissLoadingDialog();
                            mView.showErrorMsg("\u5b89\u5168\u5bc6\u7801\u5df2\u88ab\u9501\u5b9a\uff0c\u6682\u4e0d\u80fd\u4fee\u6539\u5bc6\u7801");
                        }

                    }

                    @Override
                    public void onNext(Object userAuditInfo) {
                        if(mView!=null&&mView.getContext()!=null){
                            // The save request is added to the same composite subscription as the
                            // lock check.
                            savePwd(password,toonNo,pwdToken);
                        }

                    }
                });
        mSubscription.add(subscription);
    }

    private void savePwd(String password,String toonNo,String pwdToken) {
        Subscription subscription = mModel.savePassword(password,toonNo,pwdToken).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {
                        if(mView!=null){
                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(mView!=null){
                            mView.dismissLoadingDialog();
                            RxError rxError = (RxError) e;
                            String msg="\u5bc6\u7801\u8bbe\u7f6e\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5";
                            // Error code 1008 replaces the default message and goes to
                            // showDoPastDue; every other code shows the default text through
                            // showErrorMsg.
                            if(rxError.errorCode==1008){
                                msg = "\u64cd\u4f5c\u5df2\u8fc7\u671f\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165";
                                mView.showDoPastDue(msg);
                            }else{
                                mView.showErrorMsg(msg);
                            }

                        }

                    }

                    @Override
                    public void onNext(Object userAuditInfo) {

                        if(mView!=null&&mView.getContext()!=null){
                            // Success is reported only if the view still has a context;
                            // onCompleted then dismisses the loading dialog.
                            mView.showSucc();
                        }

                    }
                });
        mSubscription.add(subscription);
    }

}
