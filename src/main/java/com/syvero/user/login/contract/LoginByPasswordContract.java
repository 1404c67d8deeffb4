/*
 * Declares the view, model and presenter for phone-and-password login. The model exposes three
 * server calls: the 1.1 phone check, the 1.2 password check and the login itself. The presenter
 * takes the dialling code, number and password in checkLogin, and it can send the user to code
 * login, password recovery or country selection.
 */
package com.syvero.user.login.contract;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.user.common.tnp.TNPUserCheckPasswordBeforeLoginInput;
import com.syvero.user.common.tnp.TNPUserCheckPasswordBeforeLoginOutput;
import com.syvero.user.common.tnp.TNPUserCheckRegisterBeforeLoginInput;
import com.syvero.user.common.tnp.TNPUserCheckRegisterBeforeLoginOutput;
import com.syvero.user.common.tnp.TNPUserLoginInput;
import com.syvero.user.common.tnp.TNPUserLoginOutput;

import rx.Observable;

/**
 * 用户名密码登录
 */
public interface LoginByPasswordContract {
    /**
     * Apart from the one-button notice, the view's only action is switching to code login.
     */
    interface View extends IBaseExtraView<Presenter> {
        /**
         * 跳转到验证码登录页面
         */
        void openLoginByCode();

        /**
         * 单按钮提示提框
         *
         * @param title
         * @param prompt
         */
        void showOneButtonNoticeDialog(String title, String prompt);
    }

    /**
     * Each call returns an rx Observable carrying a typed reply, and callers subscribe to get the
     * result or the error.
     */
    interface Model {
        /**
         * 1.1 check phone interface
         */
        Observable<TNPUserCheckRegisterBeforeLoginOutput> checkPhone(TNPUserCheckRegisterBeforeLoginInput input);

        /**
         * 1.2 check password interface
         */
        Observable<TNPUserCheckPasswordBeforeLoginOutput> checkPassword(TNPUserCheckPasswordBeforeLoginInput input);

        /**
         * 用户登录通过密码
         * login with password
         */
        Observable<TNPUserLoginOutput> loginWithPassword(TNPUserLoginInput input);

    }

    /**
     * getTeleCode takes the mobile number and returns the selected country code as a string.
     */
    interface Presenter extends IBasePresenter {
        /**
         * 登录操作
         *
         * @param teleCode
         * @param mobile
         * @param pwd
         */
        void checkLogin(String teleCode, String mobile, String pwd);

        /**
         * 跳转找回密码页面
         *
         * @param mobile
         * @param mCountryCode
         */
        void openForgetPassword(String mobile, String mCountryCode);

        /**
         * 打开选择国家页面
         */
        void openSelectCountry();

        /**
         * 获取选择的国家code
         * @param mobile
         */
        String getTeleCode(String mobile);
    }
}
