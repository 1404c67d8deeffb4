/*
 * Checks a user's old security password. validPassword queries RealAuthPwdModel on the io
 * scheduler and, on the main thread, hands the returned pwdToken to the view on success, or shows
 * an error message otherwise. The request's Subscription is held in a CompositeSubscription that
 * onDestroyPresenter unsubscribes before dropping the view. The error path and onNext check the
 * view for null before updating it.
 */
package com.syvero.toonauth.authentication.presenter;

import com.syvero.toonauth.authentication.bean.ValidPasswordOutput;
import com.syvero.toonauth.authentication.contract.CheckOldPwdContract;
import com.syvero.toonauth.authentication.model.RealAuthPwdModel;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class CheckOldPwdPresenter implements CheckOldPwdContract.Presenter {

    private CheckOldPwdContract.View mView;
    private RealAuthPwdModel mModel;
    private CompositeSubscription mSubscription;

    public CheckOldPwdPresenter(CheckOldPwdContract.View view) {
        mView = view;
        mModel = new RealAuthPwdModel();
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void onDestroyPresenter() {
        if (mSubscription != null) { // 在View销毁的时候取消订阅事件
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        // Clearing mView makes the null checks in the callbacks skip UI updates if a reply arrives
        // after destruction.
        if (mView != null) {
            mView = null;
        }
    }

    @Override
    public void validPassword(final String oldPwd, String toonNo) {
        //判断原密码是否正确
        Subscription code = mModel.validPassword(oldPwd, toonNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ValidPasswordOutput>() {
                    @Override
                    public void onCompleted() {
                        mView.dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any transport failure gets the same generic retry message, whatever the
                        // cause.
                        if (mView != null) {
                            String msg ="密码校验失败，请稍后重试";
                            mView.dismissLoadingDialog();
                            mView.showErrorMsg(msg);
                        }
                    }

                    @Override
                    public void onNext(ValidPasswordOutput userAuditInfo) {
                        if(userAuditInfo!=null){
                            String resultCode = userAuditInfo.getResultCode();
                            // The result code is a string. Only "0" counts as success and forwards
                            // the pwdToken from the reply to checkPwdSucc.
                            if("0".equals(resultCode)){
                                if (mView != null){
                                    mView.checkPwdSucc(userAuditInfo.getData().getPwdToken());
                                }
                            }else{
                                String msg = "密码校验失败，请稍后重试";
                                // For 1007, the remaining-attempts count comes back as a string.
                                // "0" selects the two-hour lockout message; a count such as "3" is
                                // formatted into the message as 3 remaining tries. 1004 always
                                // gives the lockout message, and any other code keeps the generic
                                // message.
                                if ("1007".equals(resultCode)){
                                    String pwdCheckError = userAuditInfo.getData().getCount();
                                    if ("0".equals(pwdCheckError)){
                                        msg = "由于多次密码错误，两小时内您将无法使用安全密码";
                                    }else {
                                        msg = String.format("原密码错误,您还可以输入%1$s次", pwdCheckError);
                                    }
                                }else if ("1004".equals(resultCode)){
                                    msg = "由于多次密码错误，两小时内您将无法使用安全密码";
                                }
                                if (mView != null){
                                    mView.showErrorMsg(msg);
                                }
                            }
                        }
                    }
                });
        // Registered so onDestroyPresenter can cancel the check if the view is destroyed first.
        mSubscription.add(code);
    }
}
