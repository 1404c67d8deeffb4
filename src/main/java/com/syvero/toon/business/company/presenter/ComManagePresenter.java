/*
 * Drives a company admin screen. It reads an admin entity and a "checked" flag from the launching
 * Intent, and on each resume, until that flag is set, it verifies the admin token through the
 * model or opens the admin login screen with request code 102. The login outcome comes back
 * through onActivityResult, which stores the returned entity and marks the token checked. Every Rx
 * subscription is held in one CompositeSubscription, which onDestroyPresenter unsubscribes after
 * releasing the view; the callbacks also check for a null view before touching it.
 */
package com.syvero.toon.business.company.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.org.R;
import com.syvero.toon.business.bean.toontnp.TNPQuickLoginCkeckForm;
import com.syvero.toon.business.company.contract.ComManageContract;
import com.syvero.toon.business.companymanage.model.CompanyManageModel;
import com.syvero.toon.business.companymanage.mutual.OpenCompanyManageAssist;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.router.provider.app.OrgAdminEntity;

import java.util.ArrayList;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class ComManagePresenter implements ComManageContract.Presenter {

    /**
     * Released in onDestroyPresenter; later callbacks test it for null before using it.
     */
    private ComManageContract.View mView;
    private ComManageContract.Model mModel;
    private CompositeSubscription mSubscription = new CompositeSubscription();
    //管理员信息
    private OrgAdminEntity mOrgAdminEntity;
    /**
     * Set from the ADMINCHECKED extra, after a successful token check, or by login result 16;
     * while it is false, every onResumePresenter repeats the token check.
     */
    private boolean adminTokenChecked = false;
    /**
     * Intent extra key read in onIntentInit; passing true skips the token check on resume.
     */
    public static final String ADMINCHECKED = "adminchecked";

    /**
     * Registers itself on the view before creating the model, so the view can call back into the
     * presenter from then on.
     */
    public ComManagePresenter(ComManageContract.View mView) {
        this.mView = mView;
        this.mView.setPresenter(this);
        mModel = new CompanyManageModel();
    }

    @Override
    public void onIntentInit(Intent intent) {
        // A missing extra leaves the entity null, and onCheckAdminToken then goes straight to the
        // login screen without a network call.
        mOrgAdminEntity = (OrgAdminEntity) intent.getSerializableExtra("orgAdminEntity");
        adminTokenChecked = intent.getBooleanExtra(ADMINCHECKED,false);
    }

    @Override
    public void onCreatePresenter() {

    }

    @Override
    public void onResumePresenter() {
        // Runs on every resume, so returning from login without result 16 starts another check.
        if(!adminTokenChecked){
            onCheckAdminToken();
        }
    }
    @Override
    public void onDestroyPresenter() {
        // Clearing the view first makes any callback still delivered skip all UI work.
        if(mView!=null){
            mView = null;
        }
        mModel = null;
        if(mSubscription!=null){
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Switches on resultCode, not requestCode, so any returning activity that sets one of
        // these codes triggers the matching branch.
        switch (resultCode) {
            //管理员登录成功
            case 16:
                adminTokenChecked = true;
                // Case 16 expects data to be non-null and to carry the new admin entity; the view
                // is then given the entity, and the empty view is removed.
                mOrgAdminEntity = (OrgAdminEntity) data.getSerializableExtra("orgAdminEntity");
                mView.setAdminToFragment(mOrgAdminEntity);
                mView.dismissNoDataView();
                break;
            // Result 1 closes this screen as well, reporting RESULT_OK to the caller through
            // back().
            case 1:
                back();
                break;
            case 31:
                mView.openFrontView();
                break;
            default:
                break;
        }
    }

    @Override
    public void back() {
        //通知上一个页面并关闭当前页面
        ((Activity)mView.getContext()).setResult(Activity.RESULT_OK);
        ((Activity)mView.getContext()).finish();
    }

    @Override
    public void onCheckAdminToken() {
        // With no admin entity there is no token to send, so login opens immediately with a null
        // entity.
        if (mOrgAdminEntity == null) {
            new OpenCompanyManageAssist().openLoginManagerActivity((Activity) mView.getContext(), null, mOrgAdminEntity, 102);
            return;
        }
        // The loading view stays until a Boolean true arrives; the failure paths open login
        // without dismissing it.
        mView.showLoadingNoData(true);
        TNPQuickLoginCkeckForm tnpQuickLoginCkeckForm = new TNPQuickLoginCkeckForm();
        tnpQuickLoginCkeckForm.setAdminToken(mOrgAdminEntity.getAuthAdminKey());
        tnpQuickLoginCkeckForm.setAdminAccount(mOrgAdminEntity.getAdminAccount());

        Subscription subscription = mModel.checkAdminToken(tnpQuickLoginCkeckForm).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                if (mView != null) {
                    // Only a Boolean true counts as success; false, a non-Boolean value, or an
                    // error (handled below) all fall through to the login screen with request code
                    // 102.
                    if (o instanceof Boolean) {
                        if ((boolean) o) {//检查token成功
                            mView.dismissNoDataView();
                            adminTokenChecked = true;
                            return;
                        }
                    }
                    //进入登录页面
                    new OpenCompanyManageAssist().openLoginManagerActivity((Activity) mView.getContext(), null, mOrgAdminEntity, 102);
                }

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                //进入登录页面
                if (mView != null) {
                    new OpenCompanyManageAssist().openLoginManagerActivity((Activity) mView.getContext(), null, mOrgAdminEntity, 102);
                }
            }
        });
        // Adding the subscription lets onDestroyPresenter cancel a check that is still in flight.
        mSubscription.add(subscription);

    }

    @Override
    public void openAdminSettingActivity() {
        // Does nothing until an admin entity is known; request code 106 identifies the settings
        // screen's result.
        if (mOrgAdminEntity != null) {
            new OpenCompanyManageAssist().openManagerSettingActivity((Activity) mView.getContext(), mOrgAdminEntity, 106);
        }
    }

    @Override
    public String getCompanyTitle(){
        String title = "";

        if(mOrgAdminEntity != null){
            Object tempResult = SharedPreferencesUtil.getInstance().getObject("logined_company_account_" + SharedPreferencesUtil.getInstance().getMobile(), ArrayList.class);
            if (tempResult != null) {
                ArrayList<OrgAdminEntity> existTnpContactList = (ArrayList<OrgAdminEntity>) tempResult;
                String currentOrgFeedId = mOrgAdminEntity.getOrgFeedId();
                for(OrgAdminEntity entity : existTnpContactList){
                    String orgFeedId = entity.getOrgFeedId();
                    if(!TextUtils.isEmpty(orgFeedId) && orgFeedId.equals(currentOrgFeedId)){
                        return entity.getCompanyName();
                    }
                }
            }
            title = mOrgAdminEntity.getCompanyName();
        }else{
            title = mView.getContext().getResources().getString(R.string.company_manger);
        }
        return title;
    }
}
