/*
 * Routes the admin settings screen to its sub-screens (change account, modify password, modify
 * company info) using the admin entity from the launching Intent's "orgAdminEntity" extra.
 * getIntentData has to run first, because the open methods pass that entity along and getAccount
 * reads it. When a child screen returns result code 1, the hosting activity passes 1 back to its
 * own caller and finishes.
 */
package com.syvero.toon.business.companymanage.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.toon.business.company.mutual.OpenCompanyAssist;
import com.syvero.toon.business.companymanage.contract.ManagerSettingContract;
import com.syvero.toon.business.companymanage.mutual.OpenCompanyManageAssist;
import com.syvero.toon.router.provider.app.OrgAdminEntity;

public class ManagerSettingPresenter implements ManagerSettingContract.Presenter{
    private OrgAdminEntity mOrgAdminEntity;
    private ManagerSettingContract.View mView;

    public ManagerSettingPresenter(ManagerSettingContract.View view){
        mView = view;
    }

    @Override
    public void openChangeAccountActivity(Activity activity) {
        // Without an entity, the change-account and modify-password screens are not opened;
        // change-account uses request code 108.
        if(mOrgAdminEntity != null){
            OpenCompanyManageAssist assist = new OpenCompanyManageAssist();
            assist.openChangeAccountActivity(activity, mOrgAdminEntity, 108);
        }
    }

    @Override
    public void openModifyPasswordActivity(Activity activity) {
        if(mOrgAdminEntity != null){
            OpenCompanyManageAssist assist = new OpenCompanyManageAssist();
            assist.openModifyPasswordActivity(activity, mOrgAdminEntity);
        }
    }

    @Override
    public void openModifyCompanyInfoView(Activity activity){
        OpenCompanyAssist assist = new OpenCompanyAssist();
        assist.openModifyCompanyInfo(activity, mOrgAdminEntity);
    }

    @Override
    public String getAccount(){
        // An empty admin account is returned as null rather than as an empty string.
        if(!TextUtils.isEmpty(mOrgAdminEntity.getAdminAccount())){
            return mOrgAdminEntity.getAdminAccount();
        }
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Switches on the result code, not the request code, so any child screen that returns 1
        // closes this screen.
        switch (resultCode){
            case 1:
                ((Activity)mView.getContext()).setResult(1);
                ((Activity)mView.getContext()).finish();
                break;
        }
    }

    @Override
    public void getIntentData(Intent intent) {
        // The entity is read only when the Intent carries extras; otherwise any earlier value is
        // kept.
        if(null != intent && null != intent.getExtras()){
            mOrgAdminEntity = (OrgAdminEntity) intent.getSerializableExtra("orgAdminEntity");
        }
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
        mOrgAdminEntity = null;
    }
}
