package com.syvero.user.setting.contract;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.user.common.tnp.TNPUserSetPasswordInput;

import rx.Observable;

/**
 * Password change and the login-password switch both use TNPUserSetPasswordInput.
 */
public interface ChangePasswordContract {
    interface Model {
        /**
         * 更改密码
         *
         * @param passwordInput
         * @return
         */
        Observable<Object> updatePassword(TNPUserSetPasswordInput passwordInput);

        /**
         * 设置登录密码开关
         *
         * @param isTurn
         * @return
         */
        Observable<Object> setSwitchStatus(TNPUserSetPasswordInput isTurn);
    }

    interface View extends IBaseExtraView<ChangePasswordContract.Presenter> {
        /**
         * 显示错误信息
         *
         * @param errorMsg 错误信息
         */
        void showToast(String errorMsg);

        /**
         * 显示无图标Toast
         *
         * @param msg
         */
        void showNoImageToast(String msg);

    }

    interface Presenter extends IBasePresenter {

        /**
         * 更改密码
         *
         * @param oldPsw 旧密码
         * @param newPsw 新密码
         */
        void updataPassword(final String oldPsw, final String newPsw);

        /**
         * 设置登录密码开关
         *
         * @param isTurn 开启或关闭
         */
        void setSwitchStatus(boolean isTurn);

        /**
         * 修改用户密码
         * 1. 参数格式验证
         * 2. 验证新旧密码是否一致
         * 3. 验证新密码是否合法
         */
        void setChangePassword(final String oldPsw, final String newPsw);
    }

}
