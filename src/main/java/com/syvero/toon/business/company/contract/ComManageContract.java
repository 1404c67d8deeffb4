/*
 * Contract for the company management screen: the presenter handles going back, supplies the
 * title, opens admin settings and checks the admin token through the model, and the view passes
 * the admin entity on to its fragment.
 */
package com.syvero.toon.business.company.contract;

import android.content.Intent;

import com.syvero.toon.business.bean.toontnp.TNPQuickLoginCkeckForm;
import com.syvero.toon.business.company.contract.mvpextension.IBaseComPresenter;
import com.syvero.toon.business.company.contract.mvpextension.IBaseComView;
import com.syvero.toon.router.provider.app.OrgAdminEntity;

import rx.Observable;

public interface ComManageContract {
    interface View extends IBaseComView<Presenter> {
        void setAdminToFragment(OrgAdminEntity orgAdminEntity);
    }

    interface Presenter extends IBaseComPresenter<View> {
        void back();

        String getCompanyTitle();

        void openAdminSettingActivity();

        void onCheckAdminToken();

        @Override
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    interface Model {
        Observable<Object> checkAdminToken(TNPQuickLoginCkeckForm tnpQuickLoginCkeckForm);
    }
}
