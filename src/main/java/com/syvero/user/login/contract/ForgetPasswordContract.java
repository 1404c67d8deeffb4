/*
 * Declares the view–presenter pair for password recovery. The presenter opens each recovery route
 * (birthday, SMS code, email, security question) and supplies the dialling code, and the view
 * decides which recovery items to show.
 */
package com.syvero.user.login.contract;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

public interface ForgetPasswordContract {

    interface View extends IBaseExtraView<Presenter> {
        /**
         * 判断哪些设置过密保
         */
        void setVerifyCodeItemIsShow();
    }

    /**
     * No Model interface is paired with this presenter.
     */
    interface Presenter extends IBasePresenter {
        /**
         * 跳转到验证密保生日页面
         */
        void openVerifyBirthday();

        /**
         * 跳转到短信验证码找回密码
         */
        void openVerifyCodeFindPassword();

        /**
         * 跳转到验证邮箱验证码找回密码
         */
        void openVerifyEmail();

        /**
         * 跳转到密保问题找回密码
         */
        void setQuestionFindPassword();

        /**
         * 设置邮箱找回密码
         */
        void setEmailFindPassword();

        /**
         * 获取号码区号
         *
         * @return
         */
        String getTeleCode();
    }
}
