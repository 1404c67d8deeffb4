package com.syvero.toon.business.companymanage.contract;

import android.app.Activity;
import android.content.Intent;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;

/**
 * Org administrator settings: change the admin account or password, edit the company info.
 */
public interface ManagerSettingContract {
    interface View extends IBaseView<Presenter> {
    }

    interface Presenter extends IBasePresenter<View> {
        void openChangeAccountActivity(Activity activity);

        void openModifyPasswordActivity(Activity activity);

        void openModifyCompanyInfoView(Activity activity);

        String getAccount();

        void onActivityResult(int requestCode, int resultCode, Intent data);

        void getIntentData(Intent intent);
    }
}
