/*
 * Declares the roles for choosing how a card's location is shown: real, hidden, or a specific
 * place. Each change method picks one option and the View marks it through showReal, showHide or
 * showSpec. saveData writes the choice for a card through the Model's updateCard Observable, and
 * onActivityResult takes data returned from screens opened here.
 */
package com.syvero.toon.business.basicmodule.card.contract;

import android.content.Intent;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.router.provider.card.TNPUpdateCardInput;
import com.syvero.toon.router.provider.card.TNPUpdateCardResult;

import rx.Observable;

public interface CardLocationContract {
    interface View extends IBaseExtraView<Presenter> {

        void showToast(String content);

        void showReal();

        void showHide();

        void showSpec();
    }

    interface Presenter extends IBasePresenter {

        /**
         * The boolean goes along with the card id; the chosen option itself is not passed, so it
         * must be held by the presenter.
         */
        void saveData(boolean tag, String cardId);

        void changeReal();

        void changeHide();

        void changeSpec();

        void onActivityResult(int requestCode, int resultCode, Intent data);

        /**
         * Takes the current location flag as a string, so the initial option is set from what the
         * caller already knows.
         */
        void loadData(String cardId, String locationFlag);
    }

    interface Model {
        Observable<TNPUpdateCardResult> updateCard(TNPUpdateCardInput param);
    }
}
