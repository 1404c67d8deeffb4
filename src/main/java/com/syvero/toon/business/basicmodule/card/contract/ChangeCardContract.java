/*
 * Declares the roles for switching between the user's cards: the presenter loads the cards for
 * showCardData and turns a clicked list position into the itemSelect of that card's feed id.
 */
package com.syvero.toon.business.basicmodule.card.contract;

import android.widget.AdapterView;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

public interface ChangeCardContract {
    interface View extends IBaseExtraView {
        void showCardData(List<TNPFeed> card);

        void itemSelect(String feedId);
    }

    interface Presenter extends IBasePresenter {
        void loadData();

        /**
         * Takes the AdapterView and position, so the presenter reads the clicked item from the
         * adapter itself.
         */
        void onItemClick(AdapterView<?> parent, int position);
    }
}
