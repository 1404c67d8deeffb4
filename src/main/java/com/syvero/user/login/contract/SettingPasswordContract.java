package com.syvero.user.login.contract;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.user.common.tnp.TNPUserLoginInput;
import com.syvero.user.common.tnp.TNPUserLoginOutput;
import com.syvero.user.common.tnp.TNPUserRegisterInput;
import com.syvero.user.common.tnp.TNPUserRegisterOutput;
import com.syvero.user.common.tnp.TNPUserSetPasswordInput;

import rx.Observable;

/**
 * 设置用户密码
 */
public interface SettingPasswordContract {
    /**
     * View for the password setting screen, shared by several entry flows.
     */
    interface View extends IBaseExtraView<Presenter> {
        void showOneButtonNoticeDialog(String title,String prompt);
        void showToast(String prompt);
    }

    /**
     * One presenter handles setting after login, reset before login, registration and the personal
     * center.
     */
    interface Presenter extends IBasePresenter {
        /**
         * 免密登录成功后，设置密码
         * seting pwd,at the sametime login
         *
         * @param pwd
         */
        void setPasswordAfterLogin(String pwd);

        /**
         * 修改密码before login
         *
         * @param pwd
         */
        void updatePasswordBeforeLogin(String pwd);

        /**
         * 注册用户并设置密码
         * sign up with password
         *
         * @param phoneNumber
         * @param pwd
         */
        void registerWithPassword(String phoneNumber, String pwd);

        /**
         * 修改开关状态
         * @param status
         */
        void setSwitchStatus(boolean status);

        /**
         * 注册后设置密码
         * @param phone
         * @param pwd
         */
        void setPasswordRegister(String phone,String pwd);


        /**
         * 个人中心设置密码
         * @param pwd
         */
        void setCommonSetPassword(String pwd);


        /**
         * 打开皮肤换肤页
         */
        void openSkin();

        /**
         * 获取号码区号
         * @return
         */
        String getTeleCode();
    }

    /**
     * The set, reset and switch calls return Observable<Object>, so callers look only at success
     * or error.
     */
    interface Model {

        /**
         * 免密登录成功后，设置密码
         * seting pwd,at the sametime login
         *
         * @param input
         * @return
         */
        Observable<Object> setPasswordAfterLogin(TNPUserSetPasswordInput input);

        /**
         * Reuses the set-password input type to carry the switch state.
         */
        Observable<Object> setSwitchStatus(TNPUserSetPasswordInput input);


        /**
         * 修改密码before login
         *
         * @param input
         * @return
         */
        Observable<Object> updatePasswordBeforeLogin(TNPUserSetPasswordInput input);

        /**
         * 注册用户并设置密码
         * sign up with password
         *
         * @param input
         * @return
         */
        Observable<TNPUserRegisterOutput> registerWithPassword(TNPUserRegisterInput input);

        /**
         * 通过密码登录
         *
         * @param input
         * @return
         */
        Observable<TNPUserLoginOutput> loginWithPassword(TNPUserLoginInput input);
    }
}
