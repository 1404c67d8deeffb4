/*
 * Ties together the view, presenter and model for handing the admin account over to a new phone
 * number. The presenter requests a verification code through the model, and startTimeRunning lets
 * the view run its countdown for that code; checkData validates the old account and new phone
 * before changeAccount submits them. Model calls return rx Observables, so results reach the
 * presenter through subscription.
 */
package com.syvero.toon.business.companymanage.contract;

import android.content.Intent;

import com.syvero.toon.business.bean.toontnp.ChangeAdminAccountForm;
import com.syvero.toon.business.bean.toontnp.TNPVeriCodeForm;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.router.provider.app.OrgAdminEntity;

import rx.Observable;

public interface ChangeAccountContract {
    interface View extends IBaseView<Presenter>{
        /**
         * 开始一码倒计时
         */
        void startTimeRunning();

        /**
         * 显示提示信息
         * @param msg 提示内容
         */
        void showToast(String msg);

        String getTag();

        void showDialog();
        void dismissDialog();
    }

    interface Presenter extends IBasePresenter<View> {
        /**
         * 申请一码
         * @param phoneCode 手机号
         */
        void getVerifyCode(String phoneCode);

        /**
         * 检验数据
         * @param oldAccount 管理员账号（本人）
         * @param phone 变更后管理员手机号
         * @return
         */
        boolean checkData(String oldAccount,String phone);

        /**
         * 送出
         * @param oldAccount 管理员账号（本人）
         * @param phone 变更后管理员手机号
         */
        void changeAccount(String oldAccount,String phone);

        void getIntentData(Intent intent);
    }

    interface Model{
        Observable<Object> sendRegistVeriCode(TNPVeriCodeForm tnpVeriCodeForm);
        /**
         * Takes the current admin entity besides the form, so the old account's data goes along
         * with the change request.
         */
        Observable<Object> changeAdminAccount(ChangeAdminAccountForm tnpChangeAdminAccountForm, OrgAdminEntity oldEntity);
    }
}
