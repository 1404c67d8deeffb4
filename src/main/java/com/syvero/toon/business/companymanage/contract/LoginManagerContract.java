/*
 * Contract for the admin login screen. The presenter reads the incoming Intent, logs in with
 * account and password through the model's login4OrgAdmin, which emits the OrgAdminEntity, and
 * handles forgot-password and register actions. The view opens screens with a request code via
 * openFrontViewWithResult, and their outcome comes back through onActivityResult, which takes no
 * result Intent.
 */
package com.syvero.toon.business.companymanage.contract;

import android.content.Intent;

import com.syvero.toon.business.bean.toontnp.TNPAdminAccountInputForm;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.toon.router.provider.app.OrgAdminEntity;

import rx.Observable;

public interface LoginManagerContract {

    interface View extends IBaseView {
        void openFrontViewWithResult(int requestCodeMamageAdd, Intent intent);

        String getTag();

        void showToast(String promote);

        void showDialog();
        void dismissDialog();
    }


    interface Presenter extends IBasePresenter {

        boolean isCheckAdminExit();

        String getAdminAccount();

        OpenAppInfo getOpenAppInfo();

        void getIntentData(Intent intent);

        void login(String account ,String pwd);

        void forgetPassword();

        void onActivityResult(int requestCode, int resultCode);

        void register();
    }


    interface Model {

        Observable<OrgAdminEntity> login4OrgAdmin(TNPAdminAccountInputForm tnpAdminAccountInputForm);

    }
}
