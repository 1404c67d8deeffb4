/*
 * Declares the contract for checking a security birthday. The presenter offers an emptiness check
 * and a match check, and the model call backs the match check; the view shows one-button notices.
 */
package com.syvero.user.login.contract;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.user.common.tnp.TNPUserCheckBirthdayInput;

import rx.Observable;

/**
 * 验证密保生日clist
 */
public interface VerifyBirthdayContract {

    interface View extends IBaseExtraView<Presenter> {

        void showOneButtonNoticeDialog(String title,String prompt);
    }

    interface Presenter extends IBasePresenter {

        /**
         * 密保生日不为空
         *
         * @param birthday
         */
        void checkBirthdayIsEmpty(String birthday);

        /**
         * 验证密保生日是否一致
         *
         * @param birthday
         */
        void checkBirthday(String birthday);
    }

    /**
     * Typed as Observable<Object>, so the reply has no typed fields for the caller to read.
     */
    interface Model {
        /**
         * 验证密保生日是否一致
         *
         * @param input
         * @return
         */
        Observable<Object> checkBirthday(TNPUserCheckBirthdayInput input);
    }
}
