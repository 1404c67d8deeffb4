/*
 * Handles moving a company card to a new administrator. It reads the admin entity, the old account
 * and the old telephone code from the Intent, shows the old account with a dialing prefix,
 * validates the new phone number and sends a transfer request through the model. getIntentData
 * must run before loadData and finishChangeManager, because both read the fields it fills. The
 * country-code picker is opened with request code 404, and onDestroyPresenter releases the view,
 * model, entity and pending subscription.
 */
package com.syvero.toon.business.companymanage.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.org.R;
import com.syvero.toon.business.bean.toontnp.TNPTransferOrgCardInput;
import com.syvero.toon.business.company.router.UserRouter;
import com.syvero.toon.business.companymanage.contract.ManagerChangeContract;
import com.syvero.toon.business.companymanage.model.CompanyManageModel;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.app.OrgAdminEntity;
import com.solvotec.logger.log.ToonLog;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class ManagerChangePresenter implements ManagerChangeContract.Presenter{
    private ManagerChangeContract.Model mModel;
    private ManagerChangeContract.View mView;
    private OrgAdminEntity mOrgAdminEntity;
    private String mOldManagerAccount;
    private String mOldTelCode;
    private CompositeSubscription mSubscription = new CompositeSubscription();

    public ManagerChangePresenter(ManagerChangeContract.View view){
        mView = view;
        mModel = new CompanyManageModel();
    }

    @Override
    public void getIntentData(Intent intent) {
        mOrgAdminEntity = (OrgAdminEntity) intent.getSerializableExtra("orgAdminEntity");
        mOldManagerAccount = intent.getStringExtra("oldManagerAccount");
        mOldTelCode = intent.getStringExtra("oldTelecode");
    }

    @Override
    public void loadData() {
        if(null != mView){
            String account = TextUtils.isEmpty(mOldManagerAccount) ? "" : mOldManagerAccount;
            // The prefix is "+00" only when the old telephone code is "0000", otherwise "+86". For
            // example, account "12345678901" with code "86" shows "+86   12345678901", while an
            // empty account shows the company_error_hint_admin_transfer text instead.
            String tel = mOldTelCode.equals("0000") ? "+00" : "+86";
            mView.setOldAccount(TextUtils.isEmpty(account) ? mView.getContext().getString(R.string.company_error_hint_admin_transfer) : tel + "   " + account);
        }
    }

    @Override
    public void finishChangeManager(String newManagerAccount) {
        // The new account must be exactly 11 characters; a 10-character entry, for example, is
        // rejected with the company_empty_input_phone toast and nothing is sent.
        if(TextUtils.isEmpty(newManagerAccount) || newManagerAccount.length() != 11){
            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.company_empty_input_phone));
            return;
        }

        // A transfer to the same account as the old one is refused with a dialog and never sent.
        if(newManagerAccount.equals(mOldManagerAccount)){
            mView.showErrorDialog(mView.getContext().getString(R.string.prompt), mView.getContext().getString(R.string.company_error_same_account));
            return;
        }

        TNPTransferOrgCardInput from = new TNPTransferOrgCardInput();
        from.setFeedId(mOrgAdminEntity.getOrgFeedId());
        from.setToMobilePhone(newManagerAccount);
        // The dialing code is read from the view at submit time rather than stored in this
        // presenter.
        from.setToTeleCode(mView.getPhoneCode());
        mView.showDialog();
        Subscription subscription = mModel.transferOrgCard(from, mOrgAdminEntity)
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        if(mView != null){
                            mView.dismissDialog();
                            // On success the progress dialog is replaced by the view's accept
                            // dialog; errors show the mapped RxError message or are only logged.
                            mView.showAcceptDialog();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if(null != mView && throwable != null){
                            mView.dismissDialog();
                            if(throwable instanceof RxError){
                                int errorCode = ((RxError) throwable).errorCode;
                                ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(errorCode).userMessage);
                            } else {
                                ToonLog.log_d(mView.getTag(), throwable.getMessage());
                            }
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void openSelectPhoneCodeView() {
        Map<String, Object> input = new HashMap<>();
        input.put("activity", mView.getContext());
        input.put("type", "1");
        input.put("requestCode", 404);
        UserRouter router = new UserRouter();
        // Opens the country selector on the view's Activity context with request code 404.
        router.openSelectCountry((Activity) mView.getContext(), 404);
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
        mModel = null;
        mOrgAdminEntity = null;

        if(mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
