/*
 * Declares the view, presenter and model for recovery by security questions. The presenter fetches
 * the questions for a mobile number, checks an answer with the dialling code and number, and can
 * move on to birthday verification. The view receives the two answers through getAnswerFirst and
 * getAnswerSecond and shows one-button notices.
 */
package com.syvero.user.login.contract;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.user.common.tnp.TNPUserCheckSecretQuestionInput;
import com.syvero.user.common.tnp.TNPUserGetSecretQuestionInput;
import com.syvero.user.common.tnp.TNPUserGetSecretQuestionOutput;
import com.syvero.user.common.tnp.TNPUserRegisterOutput;

import rx.Observable;

/**
 * 密保问题CList
 */
public interface VerifyQuestionContract {
    interface View extends IBaseExtraView<Presenter> {

        /**
         * 密保问题第一个
         *
         * @param answerFirst
         */
        void getAnswerFirst(String answerFirst);

        /**
         * 密保问题第二个
         *
         * @param answerSecond
         */
        void getAnswerSecond(String answerSecond);

        /**
         * 单按钮提示框
         *
         * @param title
         * @param prompt
         */
        void showOneButtonNoticeDialog(String title,String prompt);
    }

    /**
     * checkQuestion accepts one answer string along with the dialling code and mobile number.
     */
    interface Presenter extends IBasePresenter {
        /**
         * 检验密保问题
         *
         * @param teleCode
         * @param mobile
         * @param answer
         */
        void checkQuestion(String teleCode, String mobile, String answer);

        /**
         * 获取密保问题
         *
         * @param mobile
         */
        void getAuthQuestion(String mobile);

        /**
         * 获取号码区号
         * @return
         */
        String getTeleCode();

        /**
         * 打开生日验证页面
         */
        void openVerifyBirthday();
    }

    /**
     * The check replies with TNPUserRegisterOutput, as the SMS and email code checks do, while
     * fetching questions returns its own output type.
     */
    interface Model {
        /**
         * 检验密保问题
         *
         * @param input
         * @return
         */
        Observable<TNPUserRegisterOutput> checkQuestion(TNPUserCheckSecretQuestionInput input);

        /**
         * 获取密保问题
         *
         * @param input
         * @return
         */
        Observable<TNPUserGetSecretQuestionOutput> getAuthQuestion(TNPUserGetSecretQuestionInput input);
    }
}
