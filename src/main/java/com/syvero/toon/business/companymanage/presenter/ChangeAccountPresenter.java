/*
 * Drives the screen that changes a company admin's login account. The presenter validates the new
 * account and code, requests a verification code, and submits the change through the model.
 * getIntentData must run first, because it reads the admin entity from the Intent and creates the
 * model that every request uses. On success, the old account is removed from the locally saved
 * list of logged-in company accounts, and the Activity finishes with result 1. Each request's
 * subscription is kept in one CompositeSubscription, which onDestroyPresenter cancels while also
 * clearing the view so late callbacks do nothing.
 */
package com.syvero.toon.business.companymanage.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.org.R;
import com.syvero.toon.business.bean.toontnp.ChangeAdminAccountForm;
import com.syvero.toon.business.bean.toontnp.TNPVeriCodeForm;
import com.syvero.toon.business.company.router.ViewRouter;
import com.syvero.toon.business.companymanage.contract.ChangeAccountContract;
import com.syvero.toon.business.companymanage.model.CompanyManageModel;
import com.syvero.toon.business.companymanage.util.CompanyManageUtil;
import com.syvero.toon.common.dialog.listener.DialogViewListener;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.app.OrgAdminEntity;
import com.solvotec.logger.log.ToonLog;

import java.util.ArrayList;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class ChangeAccountPresenter implements ChangeAccountContract.Presenter {
    private ChangeAccountContract.View mView;

    private ChangeAccountContract.Model mModel;
    private OrgAdminEntity mOrgAdminEntity;
    /**
     * Collects every request subscription so that onDestroyPresenter can cancel all in-flight
     * calls at once.
     */
    private CompositeSubscription mSubscription = new CompositeSubscription();
    private ViewRouter mViewRouter;

    public ChangeAccountPresenter(ChangeAccountContract.View pView) {
        this.mView = pView;
        this.mViewRouter = new ViewRouter();
    }

    @Override
    public void getIntentData(Intent intent) {
        // The entity supplies the old account for the change form and the key used to filter the
        // saved account list. If the extra is absent, it stays null and changeAccount silently
        // does nothing.
        mOrgAdminEntity = (OrgAdminEntity) intent.getSerializableExtra("orgAdminEntity");
        // This is the only place mModel is created, so getVerifyCode and changeAccount depend on
        // this running first.
        this.mModel = new CompanyManageModel();
    }

    @Override
    public boolean checkData(String account, String verifyCode) {
        boolean flag = false;

        if (TextUtils.isEmpty(account)) {
            mView.showToast(mView.getContext().getResources().getString(R.string.company_input_account_is_correct));
        } else if (TextUtils.isEmpty(verifyCode)) {
            mView.showToast(mView.getContext().getResources().getString(R.string.company_hint_verify_input));
        } else {
            flag = true;
        }

        return flag;
    }

    @Override
    public void changeAccount(String newAccount, String verifyCode) {
        // Accepts the account when either the phone check or the email check passes, and rejects
        // it only when both fail. This is a format check only; it does not check that the code
        // field is filled.
        if (!CompanyManageUtil.checkPhone(newAccount) && !CompanyManageUtil.checkEmail(newAccount)) {
            mView.showToast(mView.getContext().getResources().getString(R.string.company_verify_account_is_correct));
        } else {
            if (mOrgAdminEntity != null) {
                mView.showDialog();
                ChangeAdminAccountForm form = new ChangeAdminAccountForm();
                form.setAdminAccount(newAccount);
                // The old account comes from the entity passed in by the opening screen, not from
                // user input.
                form.setOldAdminAccount(mOrgAdminEntity.getAdminAccount());
                form.setVerifyCode(verifyCode);
                Subscription subscription = mModel.changeAdminAccount(form, mOrgAdminEntity).subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        if (mView != null) {
                            // The saved list is keyed per logged-in mobile number, so each user's
                            // list is separate.
                            ArrayList<OrgAdminEntity> orgAdminEntities = SharedPreferencesUtil.getInstance().getObject("logined_company_account_" + SharedPreferencesUtil.getInstance().getMobile(), ArrayList.class);
                            if (orgAdminEntities != null) {
                                ArrayList<OrgAdminEntity> result = new ArrayList<>();
                                for (OrgAdminEntity temp : orgAdminEntities) {
                                    // Keeps every saved entry except those matching the old
                                    // account. For example, saved accounts [A, B] with old account
                                    // A are rewritten as [B]. The new account is not added here.
                                    if (!TextUtils.equals(temp.getAdminAccount(), mOrgAdminEntity.getAdminAccount())) {
                                        result.add(temp);
                                    }
                                }
                                SharedPreferencesUtil.getInstance().setObject("logined_company_account_" + SharedPreferencesUtil.getInstance().getMobile(), result);
                            }
                            ((Activity) mView.getContext()).setResult(1);
                            ((Activity) mView.getContext()).finish();
                            mView.dismissDialog();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mView != null && throwable != null) {
                            mView.dismissDialog();
                            if (throwable instanceof RxError) {
                                int errorCode = ((RxError) throwable).errorCode;
                                // This error code gets a modal one-button dialog instead of a
                                // toast. Other RxError codes show the user message looked up from
                                // ErrorCodeUtil, and non-RxError failures are only logged.
                                if (errorCode == 103105) {
                                    mViewRouter.dialogExistTitleOneBtn(mView.getContext(),
                                            mView.getContext().getString(R.string.prompt),
                                            mView.getContext().getString(R.string.company_get_code_again_prompt),
                                            mView.getContext().getString(R.string.company_confirm),
                                            new DialogViewListener.DialogViewListenerImpl());
                                } else {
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
        }
    }

    @Override
    public void getVerifyCode(String account) {
        // Requires a non-empty account in phone or email format; otherwise it shows a toast and
        // sends nothing.
        if (!TextUtils.isEmpty(account) && (CompanyManageUtil.checkPhone(account) || CompanyManageUtil.checkEmail(account))) {
            TNPVeriCodeForm form = new TNPVeriCodeForm();
            form.setTargetNo(account);
            mView.showDialog();
            Subscription subscription = mModel.sendRegistVeriCode(form).subscribe(new Action1<Object>() {
                @Override
                public void call(Object o) {
                    if (mView != null) {
                        // The countdown starts only after the server accepts the send, so a failed
                        // send leaves the button available.
                        mView.startTimeRunning();
                        mView.dismissDialog();
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    if (mView != null && throwable != null) {
                        mView.dismissDialog();
                        if (throwable instanceof RxError) {
                            int errorCode = ((RxError) throwable).errorCode;
                            // This error code opens a one-button dialog; the dialog's text comes
                            // from the company_get_code_uptime resource.
                            if (errorCode == 103104) {
                                mViewRouter.dialogExistTitleOneBtn(mView.getContext(),
                                        mView.getContext().getString(R.string.prompt),
                                        mView.getContext().getString(R.string.company_get_code_uptime),
                                        mView.getContext().getString(R.string.company_confirm),
                                        new DialogViewListener.DialogViewListenerImpl());
                            } else {
                                ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(errorCode).userMessage);
                            }
                        } else {
                            ToonLog.log_d(mView.getTag(), throwable.getMessage());
                        }
                    }
                }
            });
            mSubscription.add(subscription);
        } else {
            mView.showToast(mView.getContext().getResources().getString(R.string.company_verify_account_is_correct));
        }
    }

    @Override
    public void onDestroyPresenter() {
        // Clearing mView makes any callback that still arrives skip its work through the mView !=
        // null checks. Unsubscribing cancels pending requests, and setting the field to null means
        // the presenter must not be reused afterwards.
        mView = null;
        mModel = null;
        mOrgAdminEntity = null;
        mViewRouter = null;
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
