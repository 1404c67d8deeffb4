/*
 * Declares the roles for choosing how a card can be exchanged: open, by application, or private.
 * Each presenter update method selects one mode and the View reflects it through its matching show
 * method. saveExchangeMode receives only the card id, so the chosen mode must be held by the
 * presenter between the update call and the save.
 */
package com.syvero.toon.business.basicmodule.card.contract;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.router.provider.card.TNPUpdateCardInput;
import com.syvero.toon.router.provider.card.TNPUpdateCardResult;

import rx.Observable;

public interface CardExchangeModeContract {
    /**
     * Extends IBaseView rather than IBaseExtraView, unlike the other Views in this package that
     * take a Presenter type argument.
     */
    interface View extends IBaseView<Presenter> {


        void showOpenModeView();

        void showApplyModeView();

        void showPrivacyModeView();

        void showToast(String content);
    }

    interface Presenter extends IBasePresenter {
        void updateOpenMode();

        void updateApplyMode();

        void updatePrivacyMode();

        void saveExchangeMode(String cardId);

        /**
         * Loads the card's current mode so the matching show method can mark it before the user
         * changes anything.
         */
        void getData(String cardId);
    }

    interface Model {
        /**
         * Callback and Observable overloads of the same update, taking the same input type.
         */
        void updateCard(TNPUpdateCardInput input, ToonModelListener<TNPUpdateCardResult> listener);

        Observable<TNPUpdateCardResult> updateCard(TNPUpdateCardInput input);
    }
}
