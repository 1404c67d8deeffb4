/*
 * Declares the roles for choosing one of the user's own cards for a contact. The presenter loads
 * cards into showCard and marks the picked position through setSelected. The choice is completed
 * by onSelectCardConfirm.
 */
package com.syvero.toon.business.basicmodule.card.contract;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

public interface ContactChooseMyCardContract {
    interface View extends IBaseView<Presenter> {
        void showCard(List<TNPFeed> showCards, String feedId);

        /**
         * The int type goes with the feed id, so the View can mark the selection in more than one
         * way.
         */
        void setSelected(String feedId, int type);
    }

    interface Presenter extends IBasePresenter {
        void loadCard();

        void onSelectMyCardItem(int position);

        void onSelectCardConfirm();
    }

}
