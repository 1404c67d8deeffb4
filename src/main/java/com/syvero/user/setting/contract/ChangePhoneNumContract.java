package com.syvero.user.setting.contract;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.user.common.tnp.TNPUserSendVCodeBeforeLoginInput;
import com.syvero.user.common.tnp.TNPUserSendVCodeBeforeLoginOutput;
import com.syvero.user.common.tnp.TNPUserUpdateMobileInput;

import rx.Observable;

/**
 * Changing the phone number needs a verification code sent before login.
 */
public interface ChangePhoneNumContract {

    interface Model {
        /**
         * 更新手机号
         *
         * @param tnpUserUpdateMobileInput
         * @return
         */
        Observable<Object> updateMobile(TNPUserUpdateMobileInput tnpUserUpdateMobileInput);

        /**
         * 重发验证码/获取验证码
         *
         * @param tnpUserSendVCodeBeforeLoginInput
         * @return
         */
        Observable<TNPUserSendVCodeBeforeLoginOutput> getVCode(TNPUserSendVCodeBeforeLoginInput tnpUserSendVCodeBeforeLoginInput);
    }

    interface View extends IBaseExtraView<Presenter> {

        /**
         * 更新 获取验证码按钮
         *
         * @param text    显示文字
         * @param enabled 是否可以点击，true：可以点击，false：不可以点击
         * @param time    倒计时时间，0为关闭
         */
        void updateGetCodeButton(String text, boolean enabled, int time);

        /**
         * 显示单个按钮的弹窗提示框
         *
         * @param msg           提示信息
         * @param confirmBtnMsg 按钮信息
         */
        void showOneButtonNoticeDialog(String msg, String confirmBtnMsg);

        /**
         * 显示带有确定和取消的提示框
         *
         * @param msg           提示信息
         * @param cancelBtnMsg  取消按钮信息
         * @param confirmBtnMsg 确定按钮信息
         */
        void showSubmitDialog(String msg, String cancelBtnMsg, String confirmBtnMsg);

        /**
         * 显示错误信息
         *
         * @param errorMsg 错误信息
         */
        void showToast(String errorMsg);

        /**
         * 显示不带icon的toast
         *
         * @param msg msg
         */
        void showNoIconToast(String msg);

        /**
         * 更新输入codeview提示
         *
         * @param title
         */
        void setInputCodeHint(String title);

    }

    interface Presenter extends IBasePresenter {

        /**
         * 获取验证码
         *
         * @param currentPhone  手机号码
         * @param teleCode      电话区号
         * @param exitTimeTitle 防止退出时还在倒计时
         */
        void getCode(String currentPhone, String teleCode, String exitTimeTitle);

        /**
         * 设置当前 本地验证码的时间
         *
         * @param currentPhone  手机号码
         * @param teleCode      电话区号
         * @param exitTimeTitle 防止退出时还在倒计时
         */
        void loadAuthStatus(String currentPhone, String teleCode, String exitTimeTitle);

        /**
         * view 控件绑定，用于倒计时停止
         *
         * @param view
         */
        void setView(View view);

        /**
         * 更新手机号码
         *
         * @param currentPhone    手机号码
         * @param teleCode        电话区号
         * @param verificationNum 验证码
         * @param newPhoneNum     最新的手机号码
         */
        void updatePhone(String currentPhone, String teleCode, String verificationNum,
                         String newPhoneNum);

        /**
         * 验证码错误/手机号同原手机号码都需要获取验证码
         *
         * @param currentPhone    手机号码
         * @param teleCode        电话区号
         * @param verificationNum 验证码
         * @param newPhoneNum     最新的手机号码
         */
        void setUpdatePhone(String currentPhone, String teleCode, String verificationNum,
                            String newPhoneNum);

        /**
         * 取消Timer
         */
        void cancelCountDownTimer();

        String getTeleCode();
    }
}
