/*
 * Contract for registering an organization admin account. The presenter keeps two flags, whether
 * the user is already registered and whether the password must be MD5-processed on submit, and the
 * view adapts its layout through setData and its button through setBtnLoginStatus. The model sends
 * verification codes, checks existing registration, and offers both registOrgAdmin and
 * createOrgAdmin, each taking the same form and yielding an OrgAdminEntity.
 */
package com.syvero.toon.business.companymanage.contract;

import android.content.Intent;

import com.syvero.toon.business.bean.toontnp.CheckUserRegistInfoInput;
import com.syvero.toon.business.bean.toontnp.TNPOrgAdminForm;
import com.syvero.toon.business.bean.toontnp.TNPVeriCodeForm;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.router.provider.app.OrgAdminEntity;

import rx.Observable;

public interface CreateAccountContract {
    interface View extends IBaseView<Presenter>{
        void startTimeRunning();

        /**
         * 设置注册按钮点击事件的onClickListener
         * @param isLogin
         */
        void setBtnLoginStatus(boolean isLogin);

        /**
         * 设置页面显示状态，根据传过来的ACCOUNT不同，显示状态不同
         * @param hasToonAccount
         */
        void setData(boolean hasToonAccount);

        void showToast(String message);
        void resetVericodeButton();

        String getTag();

        void showDialog();
        void dismissDialog();

    }
    interface Presenter extends IBasePresenter{
        //是否是Toon用户注册过
        boolean hasToonRegistered();
        //设置是否Toon用户注册过
        void setHasToonRegister(boolean hasToonRegister);

        //设置是否Toon用户申请点击一码的时候需要验证(提交时是否需要Md5处理)
        boolean isNeedMd5Pwd();
        /**
         * Setter for the flag read by isNeedMd5Pwd; the two form a pair, as do the registration
         * getter and setter above.
         */
        void setNeedMd5Pwd(boolean isNeedMd5);

        /**
         * 获取验证码
         * @param phone
         */
        void onRequestVerifyCode(String phone);
        void getIntentData(Intent data);

        /**
         * 检测toon用户是否注册
         */
        void checkToonAccountRegisted();

        void openLoginAdminView();

        /**
         * 用toon用户账号注册管理员
         * @param account
         * @param newPassword
         * @param verifyCode
         */
        void onCreatedAccount(String account,String newPassword,String verifyCode);
    }
    interface Model{
        /**
         * Both this and createOrgAdmin take the same form type, so the caller picks the endpoint,
         * not the input shape.
         */
        Observable<OrgAdminEntity> registOrgAdmin(TNPOrgAdminForm tnpOrgAdminForm);

        Observable<OrgAdminEntity> createOrgAdmin(TNPOrgAdminForm tnpOrgAdminForm);

        Observable<Object> sendRegistVeriCode(TNPVeriCodeForm tnpVeriCodeForm);

        Observable<Object> checkUserRegistInfo(CheckUserRegistInfoInput toonRegistedInput);

    }
}
