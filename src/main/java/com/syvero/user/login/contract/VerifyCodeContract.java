package com.syvero.user.login.contract;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.user.common.tnp.TNPUserCheckVCodeBeforeLoginInput;
import com.syvero.user.common.tnp.TNPUserGetVoiceCodeInput;
import com.syvero.user.common.tnp.TNPUserLoginInput;
import com.syvero.user.common.tnp.TNPUserLoginOutput;
import com.syvero.user.common.tnp.TNPUserRegisterOutput;
import com.syvero.user.common.tnp.TNPUserSendVCodeBeforeLoginInput;
import com.syvero.user.common.tnp.TNPUserSendVCodeBeforeLoginOutput;

import rx.Observable;

/**
 * 验证码CList
 */
public interface VerifyCodeContract {

    /**
     * View for code verification in several flows.
     */
    interface View extends IBaseExtraView<Presenter> {
        /**
         * 单按钮提示框
         *
         * @param title
         * @param prompt
         */
        void showOneButtonNoticeDialog(String title,String prompt);

        /**
         * TextView倒计时
         *
         * @param content
         * @param isEnable
         */
        void updateGetCodeButton(String content,boolean isEnable,int flag);

        /**
         * 倒计时结束
         */
        void updateEditTextContext();

        /**
         * 设置界面view可见
         * @param visible 是否可见
         */
        void updateView(boolean visible);
    }

    /**
     * Presenter for verification; the old phone value supports changing a number.
     */
    interface Presenter extends IBasePresenter {
        /**
         * 获取验证码
         *
         * @param teleCode
         * @param phone
         * @param telephoneOld
         */
        void getMobileAuthCode(String teleCode, String phone, String telephoneOld);

        /**
         * 输入验证码check
         *
         * @param teleCode
         * @param mobile
         * @param authCode
         */
        void checkAuthCode(String teleCode, String mobile, String authCode);

        /**
         * 获取语音验证码
         *
         * @param teleCode
         * @param mobile
         */
        void getVoiceCode(String teleCode, String mobile);

        /**
         * 通过验证码登录
         *
         * @param authCode
         */
        void loginWithVCode(String authCode);

        /**
         * 弹出语音验证框
         *
         * @param teleCode
         * @param mobile
         */
        void showVoiceCodeDialog(String teleCode, String mobile);

        /**
         * 取消timer
         */
        void cancelCountDownTimer();

        /**
         * 获取输入的手机号码
         * @return
         */
        String getMobile();

        /**
         * 获取手机区号
         * @return
         */
        String getTeleCode();

        /**
         * 重新选择手机号码后返回，重置
         * @param teleCode
         * @param mobile
         * @param prompt
         */
        void onBackPressed(String teleCode,String mobile,String prompt);
        /**
         * 打开登录协议
         */
        void openAgreement();

        /**
         * 获取选择的国家code
         * @param mobile
         * @return
         */
        String getSelectTeleCode(String mobile);
    }

    /**
     * Same calls as the code-login model, minus the phone check.
     */
    interface Model {
        /**
         * 获取验证码的接口
         *
         * @param input
         * @return
         */
        Observable<TNPUserSendVCodeBeforeLoginOutput> getMobileAuthCode(TNPUserSendVCodeBeforeLoginInput input);

        /**
         * 输入验证码check 接口
         *
         * @param input
         * @return
         */
        Observable<TNPUserRegisterOutput> checkAuthCode(TNPUserCheckVCodeBeforeLoginInput input);

        /**
         * 通过验证码登录
         *
         * @param input
         * @return
         */
        Observable<TNPUserLoginOutput> loginWithVCode(TNPUserLoginInput input);

        /**
         * 获取语音验证码的接口
         *
         * @param input
         * @return
         */
        Observable<TNPUserSendVCodeBeforeLoginOutput> getVoiceCode(TNPUserGetVoiceCodeInput input);

    }
}
