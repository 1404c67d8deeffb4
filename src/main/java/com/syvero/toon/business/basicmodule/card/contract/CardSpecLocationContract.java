/*
 * Declares the roles for picking specific locations for a card. The presenter loads a card's saved
 * positions, shows one of them through showLocationDetail with its index, adds or changes entries,
 * and saves. Results from screens it opens come back through onActivityResult.
 */
package com.syvero.toon.business.basicmodule.card.contract;

import android.content.Intent;

import com.syvero.toon.bean.TNPUserCommonPosition;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

import java.util.List;

public interface CardSpecLocationContract {
    interface View extends IBaseExtraView<Presenter> {
        void showToast(String content);
        void showLocationDetail(List<TNPUserCommonPosition> positions, int index);
        /**
         * These two methods have the same names and signatures as an Activity's, so an Activity
         * implementing this View meets them with its own.
         */
        void finish();
        void onBackPressed();
    }

    interface Presenter extends IBasePresenter {

        void saveData();

        void addLocation();

        /**
         * The index selects which saved position to edit, and showLocationDetail gets it back
         * together with the full list.
         */
        void changeLocationDetail(int index);

        void onActivityResult(int requestCode, int resultCode, Intent data);

        void loadData(String cardId);
    }
}
