/*
 * Contract for the first step of recovering a password: request a verification code for an
 * account, then submit account and code to move on. afterTextChanged receives both inputs on each
 * edit so the presenter can enable or disable the next button through setNextBtnStatus. The
 * model's checkVeriCode emits a Boolean verdict on the code.
 */
package com.syvero.toon.business.companymanage.contract;

import com.syvero.toon.business.bean.toontnp.TNPAdminInfoForm;
import com.syvero.toon.business.bean.toontnp.TNPVeriCodeForm;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;

import rx.Observable;

public interface FindPasswordContract {
    /**
     * Uses the raw IBaseView type, unlike the contracts that bind their view to their Presenter.
     */
    interface View extends IBaseView{

        String getTag();
        //开始进行一码倒计时
        void startTimeRunning();

        //显示信息提示给用户
        void showToast(String msg);

        /**
         * 设置下一步按钮是否可用
         * @param isNext
         */
        void setNextBtnStatus(boolean isNext);

        void showDialog();
        void dismissDialog();
        void resetVericodeButton();
    }

    interface Presenter extends IBasePresenter {

        /**
         * 申请一码
         * @param phoneCode
         */
        void getVerifyCode(String phoneCode);

        /**
         * 提交验证码
         * @param account
         * @param code
         */
        void enterNextStep(String account,String code);

        /**
         * 监听输入框内容变化
         * @param account
         * @param code
         */
        void afterTextChanged(String account,String code);
    }

    interface Model{
        /**
         * 获取验证码
         * @param tnpVeriCodeForm
         * @return
         */
        Observable<Object> sendPwdVeriCode(TNPVeriCodeForm tnpVeriCodeForm);

        Observable<Boolean> checkVeriCode(TNPAdminInfoForm tnpAdminInfoForm);
    }
}
