/*
 * Validates a new administrator password and submits an old/new password change for the
 * administrator entity carried by the launching Intent, showing progress through the view.
 * getIntentData must run before modifyPassword, because it sets both the entity and the model.
 * Without the entity, modifyPassword returns silently. checkPassword is a separate form check the
 * view can run first: all three fields must be non-empty and the confirmation must match. Each
 * request's subscription is kept so onDestroyPresenter can cancel it and clear the view.
 */
package com.syvero.toon.business.companymanage.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.org.R;
import com.syvero.toon.business.bean.toontnp.TNPModifyPasswordForm;
import com.syvero.toon.business.companymanage.contract.ModifyPasswordContract;
import com.syvero.toon.business.companymanage.model.CompanyManageModel;
import com.syvero.toon.business.companymanage.util.CompanyManageUtil;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.app.OrgAdminEntity;
import com.solvotec.logger.log.ToonLog;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class ModifyPasswordPresenter implements ModifyPasswordContract.Presenter {
    private ModifyPasswordContract.View mView;
    private ModifyPasswordContract.Model mModel;
    /**
     * Holds the update request subscriptions so onDestroyPresenter can unsubscribe any that are
     * still pending.
     */
    private CompositeSubscription mSubscription;
    private OrgAdminEntity mOrgAdminEntity;

    public ModifyPasswordPresenter(ModifyPasswordContract.View view) {
        super();
        mSubscription = new CompositeSubscription();
        mView = view;
    }

    @Override
    public void getIntentData(Intent intent) {
        // Stays null when the extra is absent, which turns modifyPassword into a no-op. The model
        // is also created here rather than in the constructor.
        mOrgAdminEntity = (OrgAdminEntity) intent.getSerializableExtra("orgAdminEntity");
        mModel = new CompanyManageModel();
    }

    @Override
    public void modifyPassword(String oldPassword, String password) {
        if (mOrgAdminEntity == null) {
            return;
        }

        // The length check runs before the rule check, so a 7-character password stops here and an
        // 8-character one goes on to CompanyManageUtil.checkPassword. Only the new password is
        // checked; the old one is passed to encryptPwd as typed.
        if (password.length() < 8) {
            mView.showToast(mView.getContext().getResources().getString(R.string.company_reset_password_error_length));
            return;
        }

        if(!CompanyManageUtil.checkPassword(password)){
            mView.showToast(mView.getContext().getResources().getString(R.string.company_manage_password));
            return;
        }

        // The dialog is shown before the request is built. Both callbacks dismiss it, but only
        // while a view is still attached.
        mView.showDialog();
        CompanyManageUtil loginUtils = new CompanyManageUtil();
        TNPModifyPasswordForm tnpModifyPasswordForm = new TNPModifyPasswordForm();
        tnpModifyPasswordForm.setAdminAccount(mOrgAdminEntity.getAdminAccount());
        tnpModifyPasswordForm.setAdminOldPwd(loginUtils.encryptPwd(oldPassword));
        tnpModifyPasswordForm.setAdminPwd(loginUtils.encryptPwd(password));

        // On success the view's context is cast to Activity and finished, so the view must be
        // hosted by an Activity.
        Subscription subscription = mModel.updateAdminPwd(tnpModifyPasswordForm, mOrgAdminEntity).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                if (mView != null) {
                    ((Activity) mView.getContext()).finish();
                    mView.dismissDialog();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // An RxError is shown as the user message mapped from its error code. Any other
                // error is only logged, so the user sees the dialog close with no message.
                if (mView != null && throwable != null) {
                    mView.dismissDialog();
                    if (throwable instanceof RxError) {
                        RxError rxError = (RxError) throwable;
                        ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                    } else {
                        ToonLog.log_d(mView.getTag(), throwable.getMessage());
                    }
                }

            }
        });
        mSubscription.add(subscription);

    }

    @Override
    public boolean checkPassword(String oldPassword, String password, String password2) {
        // Checks run in order and stop at the first failure with a toast and false. For example,
        // old "a", new "abc12345", confirmation "abc1234" passes every empty check and fails only
        // at the equality check. TextUtils.isEmpty treats null and "" alike.
        if (TextUtils.isEmpty(oldPassword)) {
            mView.showToast(mView.getContext().getResources().getString(R.string.company_old_password_empty));
            return false;
        }

        if (TextUtils.isEmpty(password)) {
            mView.showToast(mView.getContext().getResources().getString(R.string.company_manage_password));
            return false;
        }

        if (TextUtils.isEmpty(password2)) {
            mView.showToast(mView.getContext().getResources().getString(R.string.company_reset_password_error));
            return false;
        }

        if (!TextUtils.equals(password, password2)) {
            mView.showToast(mView.getContext().getResources().getString(R.string.company_reset_password_error));
            return false;
        }
        return true;
    }

    @Override
    public void onDestroyPresenter() {
        // The callbacks test mView for null, so clearing it here makes late results do nothing.
        mView = null;
        mModel = null;
        mOrgAdminEntity = null;
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
