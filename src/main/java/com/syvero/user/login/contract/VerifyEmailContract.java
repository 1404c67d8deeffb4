/*
 * Declares the view, presenter and model for verifying by an emailed code. The model reuses the
 * SMS-login send and check types for the email calls. The view shows notices, sets the resend
 * button's text, enabled state and flag, and is told when the countdown ends.
 */
package com.syvero.user.login.contract;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.user.common.tnp.TNPUserCheckVCodeBeforeLoginInput;
import com.syvero.user.common.tnp.TNPUserRegisterOutput;
import com.syvero.user.common.tnp.TNPUserSendVCodeBeforeLoginInput;
import com.syvero.user.common.tnp.TNPUserSendVCodeBeforeLoginOutput;

import rx.Observable;

public interface VerifyEmailContract {
    interface View extends IBaseExtraView<Presenter> {
        /**
         * 单按钮提示提框
         *
         * @param title
         * @param prompt
         */
        void showOneButtonNoticeDialog(String title,String prompt);

        /**
         * @param content
         * @param isEnable
         * TextView倒计时
         */
        void updateGetCodeButton(String content,boolean isEnable,int flag);

        /**
         * 倒计时结束
         */
        void updateEditTextContext();

    }

    /**
     * getMobileAuthCode takes only a phone, and checkAuthCode takes only a dialling code and the
     * code; the email address comes separately from getEmail.
     */
    interface Presenter extends IBasePresenter {
        /**
         * 获取验证码
         * @param phone
         */
        void getMobileAuthCode(String phone);

        /**
         * 输入验证码check
         *
         * @param teleCode
         * @param authCode
         */
        void checkAuthCode(String teleCode, String authCode);

        /**
         * 获取邮箱
         * @return
         */
        String getEmail();

        /**
         * 获取区号
         * @return
         */
        String getTeleCode();
    }

    /**
     * Both calls return rx Observables, and the check yields a TNPUserRegisterOutput, the same
     * reply type the other code checks use.
     */
    interface Model {

        /**
         * 获取邮箱验证码的接口
         * @param input
         * @return
         */
        Observable<TNPUserSendVCodeBeforeLoginOutput> getEmailAuthCode(TNPUserSendVCodeBeforeLoginInput input);

        /**
         * 输入验证码check 接口
         *
         * @param input
         * @return
         */
        Observable<TNPUserRegisterOutput> checkEmailAuthCode(TNPUserCheckVCodeBeforeLoginInput input);

    }
}
