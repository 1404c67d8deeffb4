/*
 * Contract for setting a new admin password: the view toggles its reset button and shows progress
 * and messages, the presenter reads the Intent and submits the password, and the model sends it
 * with resetAdminPwd.
 */
package com.syvero.toon.business.companymanage.contract;

import android.content.Intent;

import com.syvero.toon.business.bean.toontnp.TNPAdminAccountInputForm;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;

import rx.Observable;

public interface ResetPasswordContract {
    interface View extends IBaseView{

        void setResetBtnStatus(boolean reset);
        void showToast(String message);

        void showDialog();
        void dismissDialog();

        String getTag();
    }

    interface Presenter extends IBasePresenter {
        void onResetPassword(String resetPassword);

        void getIntentData(Intent intent);
    }
    interface Model{

        Observable<Object> resetAdminPwd(TNPAdminAccountInputForm tnpAdminAccountInputForm);
    }
}
