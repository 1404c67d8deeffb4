/*
 * Defines the interfaces of a secret-question picker. The model fetches all questions as an rx
 * Observable of a list, the presenter loads them and handles item clicks, and the view refreshes
 * its questions or shows a toast.
 */
package com.syvero.user.setting.contract;

import android.app.Activity;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.user.common.tnp.TNPUserGetListAllSecretQuestionInput;
import com.syvero.user.common.tnp.TNPUserGetListAllSecretQuestionOutput;

import java.util.List;

import rx.Observable;

public interface SelectQuestionContract {

    public interface View extends IBaseExtraView<Presenter> {
        void setQuestions();

        void showToast(String msg);

    }


    public interface Model {

        Observable<List<TNPUserGetListAllSecretQuestionOutput>> getListAllSecretQuestion(TNPUserGetListAllSecretQuestionInput input);
    }

    public interface Presenter extends IBasePresenter {

        /**
         * Takes three question objects and returns a list of that same element type.
         */
        List<TNPUserGetListAllSecretQuestionOutput> getQuestion(TNPUserGetListAllSecretQuestionOutput first,TNPUserGetListAllSecretQuestionOutput second,TNPUserGetListAllSecretQuestionOutput third);

        void onItmeClickSelectQuestion(Activity activity, int type, int itemQuestionID);

        void getAllQuestion();

    }
}
