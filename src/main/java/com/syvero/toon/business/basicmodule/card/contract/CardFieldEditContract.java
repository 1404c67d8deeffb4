/*
 * Declares the roles for editing a single card field: loadData fills the hint and value for a
 * named field, and saveData writes the edited value back for a card.
 */
package com.syvero.toon.business.basicmodule.card.contract;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;

import java.util.List;

public interface CardFieldEditContract {
    interface View extends IBaseView<Presenter> {
        void showToast(String message);

        void showFieldHint(String hint);

        void showFieldValue(String fieldValue);
    }

    interface Presenter extends IBasePresenter {
        void loadData(String userId, String fieldName);

        /**
         * Takes the field name again along with an item id and a string list, so one save method
         * can serve several kinds of field.
         */
        void saveData(String cardId, String value, String fieldName, int itemId, List<String> arrayList);
    }
}
