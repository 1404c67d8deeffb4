/*
 * Defines the login password switch screen: the model checks whether a password has been set and
 * sets the switch, both as Observables. The presenter's showSwitchStatus picks one of three
 * states, no password, set with switch on, or set with switch off, and the view offers
 * updateSwitchBg and a one-button notice dialog to show them.
 */
package com.syvero.user.setting.contract;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.user.common.tnp.TNPUserCheckPasswordAfterLoginInput;
import com.syvero.user.common.tnp.TNPUserCheckPasswordAfterLoginOutput;
import com.syvero.user.common.tnp.TNPUserSetPasswordInput;

import rx.Observable;

public interface PasswordManagerContract {
    /**
     * setSwitchStatus takes the same TNPUserSetPasswordInput type used for setting a password.
     */
    interface Model {
        /**
         * 设置登录密码开关
         * @param isTurn
         * @return
         */
        Observable<Object> setSwitchStatus(TNPUserSetPasswordInput isTurn);

        /**
         * 判断用户密码是否设置
         * @param userCheckPasswordAfterLoginInput
         * @return
         */
        Observable<TNPUserCheckPasswordAfterLoginOutput> checkPassword(
                TNPUserCheckPasswordAfterLoginInput userCheckPasswordAfterLoginInput);
    }

    interface View extends IBaseExtraView {

        void updateSwitchBg(boolean isOpen);

        /**
         *显示单个按钮的弹窗提示框
         *
         * @param msg 提示信息
         * @param confirmBtnMsg 按钮信息
         */
        void showOneButtonNoticeDialog(String msg, String confirmBtnMsg);
    }

    interface Presenter extends IBasePresenter {
        /**
         * 判断用户密码状态,三种情况：1.未设置密码    2.密码已设置，开关开    3.密码已设置，开关关
         */
        void showSwitchStatus();
    }
}
