/*
 * Defines the account settings screen as model, view and presenter: the model returns the email
 * status as an RxJava Observable. Presenter.getEmailStatus returns nothing, so its result reaches
 * the screen only through View callbacks such as showEmailStatus or showToast, while phone, tele
 * code and safety question state are read synchronously from the presenter.
 */
package com.syvero.user.setting.contract;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.user.common.tnp.TNPUserGetEmailStatusInput;
import com.syvero.user.common.tnp.TNPUserGetEmailStatusOutput;

import rx.Observable;

public interface AccountSettingContract {

    interface Model {
        Observable<TNPUserGetEmailStatusOutput> getEmailStatus(TNPUserGetEmailStatusInput getEmailStatusInput);
    }

    interface View extends IBaseExtraView<Presenter> {
        /**
         * 显示手机号
         *
         * @param phone 手机号码
         */
        void showPhone(String phone);

        /**
         * 显示邮箱状态
         *
         * @param status 邮箱状态
         */
        void showEmailStatus(String status);

        /**
         * 显示错误信息
         *
         * @param errorMsg 错误信息
         */
        void showToast(String errorMsg);
    }

    interface Presenter extends IBasePresenter {
        /**
         * 跳转到更换手机页面
         */
        void openChangePhoneNum();

        /**
         * 跳转到设置生日页面
         */
        void openSetBirthday();


        /**
         * 获取手机号
         */
        String getPhone();

        /**
         * 是否设置安全问题
         *
         * @return true：设置安全问题，false：未设置安全问题
         */
        boolean getSafeQuestion();

        /**
         * 获取邮箱状态
         */
        void getEmailStatus();

        /**
         * 跳转到设置邮箱页面
         */
        void openSetEmail();

        /**
         * Area code that goes with the number from getPhone.
         */
        String getTeleCode();

    }
}
