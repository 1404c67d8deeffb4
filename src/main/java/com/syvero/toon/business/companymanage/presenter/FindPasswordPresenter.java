/*
 * Drives the forgot-password screen: it checks that the account is a phone number or an email,
 * asks the model to send a verification code, then checks the entered code and on success opens
 * the reset-password screen. The view is told when to start its countdown, reset the code button,
 * show or dismiss the progress dialog and enable the next button. Both requests put their
 * Subscription into one CompositeSubscription. onDestroyPresenter unsubscribes it and also nulls
 * the view, which is why every callback checks mView before touching it.
 */
package com.syvero.toon.business.companymanage.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.org.R;
import com.syvero.toon.business.bean.toontnp.TNPAdminInfoForm;
import com.syvero.toon.business.bean.toontnp.TNPVeriCodeForm;
import com.syvero.toon.business.company.router.ViewRouter;
import com.syvero.toon.business.companymanage.contract.FindPasswordContract;
import com.syvero.toon.business.companymanage.model.CompanyManageModel;
import com.syvero.toon.business.companymanage.mutual.OpenCompanyManageAssist;
import com.syvero.toon.business.companymanage.util.CompanyManageUtil;
import com.syvero.toon.common.dialog.listener.DialogViewListener;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.ToastUtil;
import com.solvotec.logger.log.ToonLog;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class FindPasswordPresenter implements FindPasswordContract.Presenter{
    private FindPasswordContract.View mView;
    private FindPasswordContract.Model mModel;
    /**
     * Holds the subscriptions of both requests; onDestroyPresenter unsubscribes it and sets it to
     * null, so no request should be started after that.
     */
    private CompositeSubscription mSubscription = new CompositeSubscription();
    private ViewRouter mViewRouter;

    public FindPasswordPresenter(FindPasswordContract.View view){
        mView = view;
        mModel = new CompanyManageModel();
        mViewRouter = new ViewRouter();
    }

    @Override
    public void getVerifyCode(String account) {
        TNPVeriCodeForm sendVeriCodeForm = new TNPVeriCodeForm();
        // An account is accepted only when it is non-empty and passes the phone check or the email
        // check; otherwise a toast is shown and no request is sent.
        if(TextUtils.isEmpty(account) || (!CompanyManageUtil.checkPhone(account) && !CompanyManageUtil.checkEmail(account))){
            mView.showToast(mView.getContext().getResources().
                    getString(R.string.company_verify_account_is_correct));
            return;
        }
        sendVeriCodeForm.setTargetNo(account);
        //请求后台发送验证码
        Subscription subscription = mModel.sendPwdVeriCode(sendVeriCodeForm)
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        if(null != mView){
                            // A successful send starts the view's countdown on the code button.
                            mView.startTimeRunning();
                        }
                    }
                },new Action1<Throwable>(){
                    @Override
                    public void call(Throwable throwable) {
                        if(null != mView && throwable != null){
                            // Any failure re-enables the code button before the error is reported.
                            mView.resetVericodeButton();
                            if(throwable instanceof RxError){
                                int errorCode = ((RxError) throwable).errorCode;
                                // Error code 103104 gets a one-button dialog with the
                                // company_get_code_uptime text. Other RxError codes show the user
                                // message ErrorCodeUtil maps the code to, and failures that are
                                // not RxError are only logged.
                                if(errorCode == 103104){
                                    mViewRouter.dialogExistTitleOneBtn(mView.getContext(), mView.getContext().getString(R.string.prompt)
                                            , mView.getContext().getString(R.string.company_get_code_uptime)
                                            , mView.getContext().getString(R.string.company_confirm), new DialogViewListener.DialogViewListenerImpl());
                                }else {
                                    ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(errorCode).userMessage);
                                }
                            } else {
                                ToonLog.log_d(mView.getTag(), throwable.getMessage());
                            }
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void enterNextStep(final String account, final String verifyCode){
        TNPAdminInfoForm form = new TNPAdminInfoForm();
        form.setTargetNo(account);
        form.setVeriCode(verifyCode);
        // The progress dialog is shown before the request and dismissed in both the success and
        // the error callback.
        mView.showDialog();
        Subscription subscription = mModel.checkVeriCode(form)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean result) {
                        if(null != mView){
                            mView.dismissDialog();
                            // A false result means the model reports the code as not valid, so the
                            // user gets a toast and stays on this screen.
                            if(result){
                                OpenCompanyManageAssist assist = new OpenCompanyManageAssist();
                                // The view's context must be an Activity for this cast; the
                                // account and code are handed on to the reset-password screen.
                                assist.openResetPasswordActivity((Activity) mView.getContext(), account, verifyCode, 1);
                            } else {
                                mView.showToast(mView.getContext().getResources().getString(R.string.company_verify_code_error));
                            }
                        }
                    }
                },new Action1<Throwable>(){
                    @Override
                    public void call(Throwable throwable) {
                        if(null != mView && throwable != null){
                            mView.dismissDialog();
                            if(throwable instanceof RxError){
                                int errorCode = ((RxError) throwable).errorCode;
                                // Code 103105 gets a dialog with the company_get_code_again_prompt
                                // text; all other errors are handled as in getVerifyCode.
                                if (errorCode == 103105){
                                    mViewRouter.dialogExistTitleOneBtn(mView.getContext(), mView.getContext().getString(R.string.prompt)
                                            , mView.getContext().getString(R.string.company_get_code_again_prompt)
                                            , mView.getContext().getString(R.string.company_confirm), new DialogViewListener.DialogViewListenerImpl());
                                }else {
                                    ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(errorCode).userMessage);
                                }
                            } else {
                                ToonLog.log_d(mView.getTag(), throwable.getMessage());
                            }
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void afterTextChanged(String account, String verifyCode) {
        // Next is enabled only for a non-empty account and a code of exactly 4 characters; for
        // example, "123" or "12345" keeps it disabled.
        boolean enable = !TextUtils.isEmpty(account) && !TextUtils.isEmpty(verifyCode) && verifyCode.length() == 4;
        mView.setNextBtnStatus(enable);
    }

    @Override
    public void onDestroyPresenter() {
        // Nulling the view turns any late callback into a no-op through its mView check, and
        // unsubscribing then stops the pending requests.
        mModel = null;
        mView = null;
        mViewRouter = null;

        if(mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
