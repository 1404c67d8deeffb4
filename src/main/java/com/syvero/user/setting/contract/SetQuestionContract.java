/*
 * Defines the interfaces for setting three secret questions and their answers. The presenter opens
 * a picker for a given tag, takes activity results, and holds the three chosen questions. It
 * checks their ids and sends an update through the model's rx Observable call. It drives the
 * view's question and answer text, toasts, dialogs, date popup, delete icon and focus.
 */
package com.syvero.user.setting.contract;

import android.content.Intent;
import android.widget.EditText;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.user.common.tnp.TNPUserGetListAllSecretQuestionOutput;
import com.syvero.user.common.tnp.TNPUserUpdateSecretQuestionInput;

import rx.Observable;

public interface SetQuestionContract {

    public interface View extends IBaseExtraView<Presenter> {

        void setAnswerFirstContent(String msg);

        void setAnswerSecondContent(String msg);

        void setAnswerThirdContent(String msg);

        void showToast(String msg);

        void showTimeOutDialog(String code);

        void setSelectQuestionType();

        void showDatePopupWindow(EditText edit);

        void showDeleteIcon(int visibility);

        void showNoIconToast(String msg);

        void showQuesitonFirstContent(String msg);

        void showQuesitonSecondContent(String msg);

        void showQuesitonThirdContent(String msg);

        void setFocus(EditText edit);

        void setEditTextFocusChange();

    }


    public interface Model {

        Observable<Object> updateSecretQuestion(TNPUserUpdateSecretQuestionInput input);
    }

    public interface Presenter extends IBasePresenter {

        /**
         * Returns a String built from the feed id, phone number and area code passed in.
         */
        String setQustionData(String feedID, String phoneNum, String phoneArea);

        void openSelectQuestion(int tag);

        TNPUserGetListAllSecretQuestionOutput getSelectQuestionFirstAnswer();

        TNPUserGetListAllSecretQuestionOutput getselectQuestionSecondAnswer();

        TNPUserGetListAllSecretQuestionOutput getselectQuestionThirdAnswer();

        void updateSecretQuestionData(String userId, String question, String answer, String answerDate);

        void showErrorDialog();

        void onActivityResult(int requestCode, int resultCode, Intent data);

        /**
         * Returns an int rather than a boolean, so a caller can tell apart more than two outcomes
         * of checking the three ids.
         */
        int checkQuestion(String firstId, String secondId, String ThirdId);

        void setRefreshReceiver();

    }
}
