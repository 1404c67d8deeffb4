package com.syvero.user.login.contract;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.utils.OperateDialogConfig;
import com.syvero.user.common.tnp.TNPUserCheckRegisterBeforeLoginInput;
import com.syvero.user.common.tnp.TNPUserCheckRegisterBeforeLoginOutput;
import com.syvero.user.common.tnp.TNPUserCheckVCodeBeforeLoginInput;
import com.syvero.user.common.tnp.TNPUserGetVoiceCodeInput;
import com.syvero.user.common.tnp.TNPUserLoginInput;
import com.syvero.user.common.tnp.TNPUserLoginOutput;
import com.syvero.user.common.tnp.TNPUserRegisterOutput;
import com.syvero.user.common.tnp.TNPUserSendVCodeBeforeLoginInput;
import com.syvero.user.common.tnp.TNPUserSendVCodeBeforeLoginOutput;

import rx.Observable;

/**
 * 验证码登录
 */
public interface LoginByCodeContract {
    /**
     * View side of code login, driven by the presenter's countdown and results.
     */
    interface View extends IBaseExtraView<Presenter> {
        /**
         * 单按钮提示提框
         *
         * @param title
         * @param prompt
         */
        void showOneButtonNoticeDialog(String title, String prompt);

        /**
         * TextView倒计时
         *
         * @param countTime
         */
        void updateGetCodeButton(long countTime);

        /**
         * 倒计时结束
         */
        void updateEditTextContext();

        /**
         * 更新验证码输入框提示
         */
        void updateCodeEtHint(String tips);
    }

    /**
     * Network calls for code login; each returns an Observable that emits the server output.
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

        /**
         * 1.3 check register phone interface
         */
        Observable<TNPUserCheckRegisterBeforeLoginOutput> checkPhone(TNPUserCheckRegisterBeforeLoginInput input);
    }

    /**
     * Presenter for code login; phone calls take the area code and the mobile separately.
     */
    interface Presenter extends IBasePresenter {
        /**
         * 通过验证码登录
         *
         * @param teleCode
         * @param mobile
         * @param authCode
         */
        void loginWithVCode(String teleCode, String mobile, String authCode);

        /**
         * 获取语音验证码
         *
         * @param teleCode
         * @param mobile
         */
        void getVoiceCode(String teleCode, String mobile);

        /**
         * 获取验证码
         *
         * @param teleCode
         * @param mobile
         * @param type     0-短信验证/1-短信验证(语音)
         * @param status   预留
         */
        void getMobileAuthCode(String teleCode, String mobile, String type, String status);

        /**
         * 弹出语音验证框
         *
         * @param teleCode
         * @param mobile
         */
        void showVoiceCodeDialog(String teleCode, String mobile);

        /**
         * 发送语音和短信按钮
         * title 语音验证码标题
         * content 语音验证码内容
         *
         * @return
         */
        OperateDialogConfig getConfig();

        /**
         * 倒计时刷新获取验证码按钮
         */
        void showTime(long countTime);

        /**
         * 取消timer
         */
        void cancelCountDownTimer();

        /**
         * 打开登录协议
         */
        void openAgreement();

        /**
         * 打开选择国家地区页面
         */
        void openSelectCountry();
    }

}
